package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftSanctuary;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Ichor contact and Sanctuary breathing give steady healing; breathing entities never drown. */
@Mixin(LivingEntity.class)
public class IchorBreathingMixin {
	/** @reason Heal one point every 40 ticks while breathing or standing in Ichor. */
	@Inject(method = "tick", at = @At("TAIL"))
	private void sift$heal(CallbackInfo ci) {
		// The cast through Object is needed because this mixin class is not a LivingEntity at
		// compile time.
		LivingEntity e = (LivingEntity) (Object) this;
		// Server side only. At 20 ticks per second this heals half a heart every two seconds.
		if (e.level().isClientSide() || e.tickCount % 40 != 0)
			return;
		// Ichor is read at the block the entity stands in.
		if (SiftSanctuary.breathing(e) || SiftSanctuary.ichor(e.level().getFluidState(e.blockPosition())))
			e.heal(1.0f);
	}

	/** @reason Let entities the Sanctuary marks as breathing breathe underwater. */
	@Inject(method = "canBreatheUnderwater", at = @At("HEAD"), cancellable = true)
	private void sift$breathe(CallbackInfoReturnable<Boolean> cir) {
		// Only ever forces true; otherwise vanilla decides.
		if (SiftSanctuary.breathing((LivingEntity) (Object) this))
			cir.setReturnValue(true);
	}
}
