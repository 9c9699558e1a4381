// Stand-in for Minecraft.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class Snowball extends ThrowableProjectile implements ItemSupplier {
	private ItemStack item = ItemStack.EMPTY;
	public Snowball(EntityType<? extends Snowball> type, Level level) { super(type, level); }
	public Snowball(Level level, LivingEntity owner, ItemStack stack) {
		this(EntityTypes.SNOWBALL, level);
		this.owner = owner;
		setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
		item = stack;
	}
	public ItemStack getItem() { return item; }
	protected void onHitEntity(EntityHitResult hit) {
		super.onHitEntity(hit);
		// Damage is always 0 here, while in Minecraft a snowball deals 3 to a blaze.
		if (level() instanceof ServerLevel l) hit.getEntity().hurtServer(l, damageSources().thrown(this, getOwner()), 0);
	}
	protected void onHit(HitResult hit) {
		super.onHit(hit);
		if (level() instanceof ServerLevel) discard();
	}
}
