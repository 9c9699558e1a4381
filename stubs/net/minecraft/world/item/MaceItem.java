// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.component.*;

public class MaceItem extends Item {
	public MaceItem(Item.Properties p) { super(p); }
	public static Tool createToolProperties() { return new Tool(1, 2); }
	public static boolean canSmashAttack(LivingEntity e) { return e.fallDistance > 1.5 && !e.isFallFlying(); }
	/**
	 * Minecraft also knocks nearby entities back here, while this stub only resets fall distance.
	 */
	public void hurtEnemy(ItemStack s, LivingEntity target, LivingEntity attacker) { if (canSmashAttack(attacker)) attacker.fallDistance = 0; }
	public float getAttackDamageBonus(Entity target, float amount, DamageSource src) {
		if (!(src.getDirectEntity() instanceof LivingEntity a) || !canSmashAttack(a)) return 0;
		double f = a.fallDistance;
		return (float) (f <= 3 ? 4 * f : f <= 8 ? 12 + 2 * (f - 3) : 22 + f - 8);
	}
}
