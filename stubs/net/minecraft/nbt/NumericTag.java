// Stand-in for Minecraft.
package net.minecraft.nbt;

/**
 * Holds any Number; Minecraft has a separate tag class per numeric type.
 */
public record NumericTag(Number value) implements Tag {
	public Tag copy() { return this; }
}
