// Stand-in for Minecraft.
package net.minecraft.world.item.component;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;

public record ItemAttributeModifiers(List<Entry> modifiers) {
	public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());
	public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {}
	public static Builder builder() { return new Builder(); }
	public static class Builder {
		final List<Entry> l = new ArrayList<>();
		public Builder add(Holder<Attribute> a, AttributeModifier m, EquipmentSlotGroup s) { l.add(new Entry(a, m, s)); return this; }
		public ItemAttributeModifiers build() { return new ItemAttributeModifiers(List.copyOf(l)); }
	}
}
