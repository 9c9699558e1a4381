// Stand-in for Minecraft.
package net.minecraft.world.damagesource;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;

public class DamageSources {
	public DamageSources(RegistryAccess registries) {}
	public DamageSource generic() { return new DamageSource("generic", null, null); }
	public DamageSource fall() { return new DamageSource("fall", null, null); }
	public DamageSource drown() { return new DamageSource("drown", null, null); }
	public DamageSource onFire() { return new DamageSource("on_fire", null, null); }
	public DamageSource explosion(Entity direct, Entity causing) { return new DamageSource("explosion", direct, causing); }
	public DamageSource sonicBoom(Entity e) { return new DamageSource("sonic_boom", e, e); }
	public DamageSource playerAttack(Player p) { return new DamageSource("player", p, p); }
	public DamageSource thrown(Entity direct, Entity causing) { return new DamageSource("thrown", direct, causing); }
}
