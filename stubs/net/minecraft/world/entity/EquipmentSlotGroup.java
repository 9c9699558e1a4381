// Stand-in for Minecraft.
package net.minecraft.world.entity;

/**
 * Only three groups here; the game also has HAND, ARMOR and per-slot groups.
 */
public enum EquipmentSlotGroup {
	ANY, MAINHAND, OFFHAND;
	public boolean test(EquipmentSlot s) { return this == ANY || name().equals(s.name()); }
}
