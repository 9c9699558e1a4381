// Stand-in for Minecraft.
package net.minecraft.world.item.consume_effects;

import java.util.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public record ApplyStatusEffectsConsumeEffect(List<MobEffectInstance> effects, float probability) {
	public void apply(Level l, LivingEntity e) {
		// Minecraft's copy also keeps ambient and visibility flags.
		if (l.getRandom().nextFloat() < probability) for (MobEffectInstance m : effects) e.addEffect(new MobEffectInstance(m.getEffect(), m.getDuration(), m.getAmplifier()));
	}
}
