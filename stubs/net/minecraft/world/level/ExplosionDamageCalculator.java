// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public class ExplosionDamageCalculator {
	public boolean shouldDamageEntity(Explosion e, Entity entity) { return true; }
	public float getEntityDamageAmount(Explosion e, Entity entity, float exposure) {
		double f = Math.max(0, 1 - entity.position().distanceTo(e.center()) / (e.radius() * 2.0)) * exposure;
		return (float) ((f * f + f) / 2 * 7 * e.radius() * 2 + 1);
	}
	public float getKnockbackMultiplier(Entity entity) { return 1; }
}
