// Stand-in for Minecraft.
package net.minecraft.world.damagesource;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;

public class DamageSources {
	/**
	 * Registries are ignored; Minecraft looks damage types up in them.
	 */
	public DamageSources(RegistryAccess registries) {}
	private static DamageSource s(String t, Entity direct, Entity causing) { return new DamageSource(t, direct, causing); }
	public DamageSource generic() { return s("generic", null, null); }
	public DamageSource fall() { return s("fall", null, null); }
	public DamageSource drown() { return s("drown", null, null); }
	public DamageSource onFire() { return s("on_fire", null, null); }
	public DamageSource explosion(Entity direct, Entity causing) { return s("explosion", direct, causing); }
	public DamageSource sonicBoom(Entity e) { return s("sonic_boom", e, e); }
	public DamageSource playerAttack(Player p) { return s("player", p, p); }
	public DamageSource thrown(Entity direct, Entity causing) { return s("thrown", direct, causing); }
}
