// Stand-in for Minecraft.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
	public Tag copy() { return this; }
}
