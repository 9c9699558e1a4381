/*
 * Overrides IchorFluid's entity contact. On the server, a living entity touching Ichor gets
 * Regeneration, and the fluid's own entityInside body is skipped in every case.
 */
package dev.lorlarix.sift.mixin;

import mielon.thesift.fluid.IchorFluid;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Ichor gives living entities regeneration instead of its usual contact effect. */
@Mixin(IchorFluid.class)
public class IchorComfortMixin {

	/** @reason Translate Ichor contact into a short regeneration effect. */
	@Inject(method = "entityInside", at = @At("HEAD"), cancellable = true)
	private void sift$gentle(Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effects, CallbackInfo ci) {
		// The effect is 101 ticks of Regeneration I (amplifier 0), marked ambient, with no
		// particles but with its icon shown. Each contact applies it again, so it is refreshed
		// while the entity stays in the fluid.
		if (!level.isClientSide() && entity instanceof LivingEntity living)
			living.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 101, 0, true, false, true));
		// Cancelled on the client and for non-living entities too.
		ci.cancel();
	}
}
