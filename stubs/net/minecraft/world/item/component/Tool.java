// Stand-in for Minecraft.
package net.minecraft.world.item.component;

/**
 * No block rules here, unlike Minecraft's tool component.
 */
public record Tool(float defaultMiningSpeed, int damagePerBlock) {}
