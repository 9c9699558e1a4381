// Stand-in for Minecraft.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class ThrowableProjectile extends Entity {
	protected Entity owner;
	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }
	public Entity getOwner() { return owner; }
	public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
		double r = Math.PI / 180, i = 0.0075 * inaccuracy;
		RandomSource n = level().getRandom();
		Vec3 v = new Vec3(-Math.sin(yRot * r) * Math.cos(xRot * r), -Math.sin((xRot + roll) * r), Math.cos(yRot * r) * Math.cos(xRot * r));
		setDeltaMovement(v.add(n.nextGaussian() * i, n.nextGaussian() * i, n.nextGaussian() * i).scale(velocity).add(shooter.getDeltaMovement()));
	}
	public void tick() {
		super.tick();
		Vec3 from = position(), d = getDeltaMovement();
		int n = Math.max(1, (int) Math.ceil(d.length() * 10));
		for (int i = 1; i <= n; i++) {
			Vec3 p = from.add(d.scale(i / (double) n));
			BlockPos b = BlockPos.containing(p.x, p.y, p.z);
			// Any solid, non-fluid block at a sample point counts as a hit here, whatever its
			// shape, unlike Minecraft, which clips against the block's collision shape.
			HitResult hit = level().getBlockState(b).isAir() || !level().getFluidState(b).isEmpty() ? null : new BlockHitResult(p, Direction.UP, b, false);
			for (Entity e : level().getEntities(this, new AABB(p, p).inflate(0.3), e -> e != owner && e.isPickable() && !(e instanceof ItemEntity))) hit = new EntityHitResult(e);
			if (hit != null) { setPos(p); onHit(hit); return; }
		}
		setPos(from.add(d));
		// Drag is always 0.99 here, while in Minecraft a projectile in water keeps only 0.8 of its
		// speed each tick.
		setDeltaMovement(d.scale(0.99).add(0, -0.03, 0));
	}
	protected void onHit(HitResult hit) {
		if (hit instanceof EntityHitResult e) onHitEntity(e);
		else if (hit instanceof BlockHitResult b) onHitBlock(b);
	}
	protected void onHitEntity(EntityHitResult hit) {}
	protected void onHitBlock(BlockHitResult hit) {}
}
