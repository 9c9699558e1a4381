/*
 * At the end of each living entity's tick on the server, gives night vision to any entity with a
 * positive gloom_sight level from SiftEnchants when the local raw brightness is 7 or less.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftEnchants;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class SiftLivingEnchantsMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void sift$vision(CallbackInfo ci) {
        LivingEntity e = (LivingEntity) (Object) this;
        // The tickCount % 20 test runs the check once every 20 ticks. The 260-tick duration
        // outlasts that interval, so the effect is renewed before it runs out for as long as the
        // conditions hold.
        if (!e.level().isClientSide() && e.tickCount % 20 == 0
                && e.level().getMaxLocalRawBrightness(e.blockPosition()) <= 7
                && SiftEnchants.level(e, "gloom_sight") > 0) {
            // After the duration come amplifier 0 (level I), ambient true, particles hidden and
            // icon hidden.
            e.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 260,
                    0, true, false, false));
        }
    }
}
