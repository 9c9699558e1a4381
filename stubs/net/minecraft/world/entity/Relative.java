// Stand-in for Minecraft.
package net.minecraft.world.entity;

/**
 * The game also has rotation and velocity flags; only positions exist here.
 */
public enum Relative { X, Y, Z }
