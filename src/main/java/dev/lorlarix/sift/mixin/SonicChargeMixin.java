/*
 * Makes snowballs that SonicCharges.isCharge accepts run SonicCharges.detonate in place of the
 * usual hit handling. Both onHit and onHitEntity are cancelled for them, so a charge skips the
 * normal snowball impact and its entity damage.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SonicCharges;

import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Snowball.class)
public class SonicChargeMixin {
    @Inject(method = "onHit", at = @At("HEAD"), cancellable = true)
    private void sift$blast(HitResult hit, CallbackInfo ci) {
        Snowball ball = (Snowball) (Object) this;
        if (SonicCharges.isCharge(ball)) {
            SonicCharges.detonate(ball);
            // Cancelling at the head skips the rest of onHit, so the snowball's own hit handling
            // never runs for a charge.
            ci.cancel();
        }
    }

    /**
     * onHitEntity is a separate method, so it is cancelled on its own as well, which keeps the
     * snowball's entity-hit damage from applying to a charge.
     */
    @Inject(method = "onHitEntity", at = @At("HEAD"), cancellable = true)
    private void sift$noSnowballDamage(EntityHitResult hit, CallbackInfo ci) {
        if (SonicCharges.isCharge((Snowball) (Object) this)) {
            ci.cancel();
        }
    }
}
