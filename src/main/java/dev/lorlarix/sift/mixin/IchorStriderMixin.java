package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftSanctuary;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Ichor Striders ride Ichor as if it were lava, and never get cold. */
@Mixin(Strider.class)
public class IchorStriderMixin {

	/** @reason Let Ichor Striders treat Ichor as a walkable surface. */
	@Inject(method = "canStandOnFluid", at = @At("HEAD"), cancellable = true)
	private void sift$stand(FluidState fluid, CallbackInfoReturnable<Boolean> cir) {
		// Only adds true for Ichor; other fluids follow vanilla.
		if (SiftSanctuary.ichorStrider((Strider) (Object) this) && SiftSanctuary.ichor(fluid))
			cir.setReturnValue(true);
	}

	/** @reason Ichor Striders are not hurt by water. */
	@Inject(method = "isSensitiveToWater", at = @At("HEAD"), cancellable = true)
	private void sift$water(CallbackInfoReturnable<Boolean> cir) {
		if (SiftSanctuary.ichorStrider((Strider) (Object) this))
			cir.setReturnValue(false);
	}

	/** @reason Never chill an Ichor Strider. */
	@Inject(method = "setSuffocating", at = @At("HEAD"), cancellable = true)
	private void sift$warm(boolean cold, CallbackInfo ci) {
		// The nested call passes false, so it is not intercepted again and clears the cold state.
		if (cold && SiftSanctuary.ichorStrider((Strider) (Object) this)) {
			((Strider) (Object) this).setSuffocating(false);
			// Cancelling stops the original true value from being applied afterwards.
			ci.cancel();
		}
	}

	/** @reason Let Ichor Striders float on Ichor's surface. */
	@Inject(method = "floatStrider", at = @At("HEAD"), cancellable = true)
	private void sift$float(CallbackInfo ci) {
		Strider e = (Strider) (Object) this;
		// Acts only while the strider counts as in water and Ichor is at or just below its block;
		// otherwise vanilla floating runs.
		if (!SiftSanctuary.ichorStrider(e) || !e.isInWater())
			return;
		BlockPos pos = e.blockPosition();
		if (!(SiftSanctuary.ichor(e.level().getFluidState(pos)) || SiftSanctuary.ichor(e.level().getFluidState(pos.below()))))
			return;
		CollisionContext context = CollisionContext.of(e);
		// Standing on the surface with no Ichor above means it is grounded. Otherwise it is damped
		// and lifted; a vertical speed of -0.2 becomes -0.1 + 0.05 = -0.05.
		if (context.isAbove(e.getLiquidCollisionShape(), pos, true) && !SiftSanctuary.ichor(e.level().getFluidState(pos.above())))
			e.setOnGround(true);
		else
			e.setDeltaMovement(e.getDeltaMovement().multiply(0.8, 0.5, 0.8).add(0.0, 0.05, 0.0));
		// Vanilla floating is skipped only in the Ichor case handled above.
		ci.cancel();
	}
}
