// Stand-in for Minecraft.
package net.minecraft.world.item.component;

import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.consume_effects.*;
import net.minecraft.world.level.*;

public record Consumable(List<ApplyStatusEffectsConsumeEffect> onConsumeEffects) {
	public static Builder builder() { return new Builder(); }
	public ItemStack onConsume(Level l, LivingEntity e, ItemStack s) {
		if (!l.isClientSide()) onConsumeEffects.forEach(c -> c.apply(l, e));
		// Shrinks even for creative players, unlike Minecraft, which leaves their stack whole.
		s.shrink(1);
		return s;
	}
	public static class Builder {
		final List<ApplyStatusEffectsConsumeEffect> fx = new ArrayList<>();
		public Builder onConsume(ApplyStatusEffectsConsumeEffect e) { fx.add(e); return this; }
		public Consumable build() { return new Consumable(List.copyOf(fx)); }
	}
}
