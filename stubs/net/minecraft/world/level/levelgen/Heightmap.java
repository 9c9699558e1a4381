// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
	public enum Types { WORLD_SURFACE_WG, WORLD_SURFACE, OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES }
}
