// Stand-in for Minecraft.
package net.minecraft.world.damagesource;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;

public class DamageSources {
	public DamageSources(RegistryAccess registries) {}
	private static DamageSource of(String t) { return new DamageSource(t, null, null); }
	public DamageSource generic() { return of("generic"); }
	public DamageSource fall() { return of("fall"); }
	public DamageSource drown() { return of("drown"); }
	public DamageSource onFire() { return of("on_fire"); }
	public DamageSource explosion(Entity direct, Entity causing) { return new DamageSource("explosion", direct, causing); }
	public DamageSource sonicBoom(Entity e) { return new DamageSource("sonic_boom", e, e); }
	public DamageSource playerAttack(Player p) { return new DamageSource("player", p, p); }
	public DamageSource thrown(Entity direct, Entity causing) { return new DamageSource("thrown", direct, causing); }
}
