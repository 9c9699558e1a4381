// Stand-in for Minecraft.
package net.minecraft.world.entity.monster;

import net.minecraft.tags.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.shapes.*;

public class Strider extends Mob {
	public boolean suffocating;
	public Strider(EntityType<? extends Strider> type, Level level) { super(type, level); }
	public boolean canStandOnFluid(FluidState f) { return f.is(FluidTags.LAVA); }
	public boolean isSensitiveToWater() { return true; }
	public void setSuffocating(boolean b) { suffocating = b; }
	public VoxelShape getLiquidCollisionShape() { return Block.box(0, 0, 0, 16, 8, 16); }
	private boolean lava(int dy) { return canStandOnFluid(level().getFluidState(blockPosition().above(dy))); }
	private void floatStrider() {
		if (!lava(0)) return;
		if (CollisionContext.of(this).isAbove(getLiquidCollisionShape(), blockPosition(), true) && !lava(1)) setOnGround(true);
		else setDeltaMovement(getDeltaMovement().scale(0.5).add(0, 0.05, 0));
	}
	public void tick() {
		floatStrider();
		super.tick();
		setSuffocating(!lava(0) && !lava(-1));
	}
}
