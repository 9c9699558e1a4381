// Stand-in for Minecraft.
package net.minecraft.world.effect;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;

public final class MobEffects {
	/**
	 * Entries given null do nothing here; in Minecraft speed, slowness and instant health act.
	 */
	public static final Holder<MobEffect> SPEED = r("speed", null), SLOWNESS = r("slowness", null), HASTE = r("haste", null),
		RESISTANCE = r("resistance", null), NIGHT_VISION = r("night_vision", null), SLOW_FALLING = r("slow_falling", null),
		INSTANT_HEALTH = r("instant_health", null), REGENERATION = r("regeneration", new MobEffect(50, (e, a) -> e.heal(1))),
		POISON = r("poison", new MobEffect(25, (e, a) -> { if (e.getHealth() > 1 && e.level() instanceof ServerLevel l) { e.damageCooldownTime = 0; e.hurtServer(l, e.damageSources().generic(), 1); } }));
	private static Holder<MobEffect> r(String n, MobEffect e) {
		return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.withDefaultNamespace(n), e != null ? e : new MobEffect(0, null));
	}
}
