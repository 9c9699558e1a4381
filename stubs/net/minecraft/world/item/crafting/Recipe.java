// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

/**
 * Empty here, unlike Minecraft's Recipe, which declares matching and assembling.
 */
public interface Recipe<T> {}
