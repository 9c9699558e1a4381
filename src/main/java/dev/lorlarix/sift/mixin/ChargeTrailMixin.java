package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SonicCharges;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Charges leave a trail of sculk soul particles on the client. */
@Mixin(ThrowableProjectile.class)
public class ChargeTrailMixin {

	/** @reason Emit a sculk soul trail from charge snowballs every other tick. */
	@Inject(method = "tick", at = @At("TAIL"))
	private void sift$trail(CallbackInfo ci) {
		// The injection covers every ThrowableProjectile, so anything but a snowball is ignored.
		if (!((Object) this instanceof Snowball ball))
			return;
		// Particles are only added on the client. The tick parity check halves the rate.
		if (SonicCharges.isCharge(ball) && ball.level().isClientSide() && ball.tickCount % 2 == 0)
			ball.level().addParticle(ParticleTypes.SCULK_SOUL, ball.getX(), ball.getY(), ball.getZ(), 0.0, 0.0, 0.0);
	}
}
