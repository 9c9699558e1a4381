// Stand-in for Minecraft.
package net.minecraft.world.effect;

import net.minecraft.world.entity.*;

public record MobEffect(int interval, Tick onTick) {
	public interface Tick { void apply(LivingEntity e, int amplifier); }
	public void tick(LivingEntity e, int duration, int amplifier) { if (onTick != null && duration % Math.max(1, interval >> amplifier) == 0) onTick.apply(e, amplifier); }
}
