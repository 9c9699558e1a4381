// Stand-in for Minecraft.
package net.minecraft.world.level;

public record StructureManager(WorldGenLevel level) {}
