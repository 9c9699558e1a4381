// Stand-in for Minecraft.
package net.minecraft.world.entity;

/**
 * Only four spawn reasons exist here; the game defines many more.
 */
public enum EntitySpawnReason { NATURAL, EVENT, STRUCTURE, SPAWN_ITEM_USE }
