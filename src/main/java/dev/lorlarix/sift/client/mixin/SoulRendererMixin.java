/*
 * Marks the render state of soul entities during extraction, then tints their model blue-green by
 * scaling each colour channel while leaving alpha untouched.
 */
package dev.lorlarix.sift.client.mixin;

import dev.lorlarix.sift.SoulMarked;
import dev.lorlarix.sift.client.SoulRenderState;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntityRenderer.class)
public abstract class SoulRendererMixin {
    /**
     * Runs after vanilla extraction and writes the flag every time, so a state reused for a
     * non-soul entity is reset to false.
     */
    @Inject(
            method = "extractRenderState(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V",
            at = @At("TAIL")
    )
    private void siftOrigins$state(
            final LivingEntity entity,
            final LivingEntityRenderState state,
            final float partialTick,
            final CallbackInfo ci
    ) {
        ((SoulRenderState) state).siftOrigins$setSoul(entity instanceof SoulMarked marked && marked.siftOrigins$isSoul());
    }

    @Inject(method = "getModelTint", at = @At("RETURN"), cancellable = true)
    private void siftOrigins$tint(final LivingEntityRenderState state, final CallbackInfoReturnable<Integer> cir) {
        if (((SoulRenderState) state).siftOrigins$isSoul()) {
            final int original = cir.getReturnValue();
            // Each channel is multiplied by its factor and divided by 255 in integer math. White
            // 0xFFFFFFFF becomes 0xFF5ADCEB, and a red of 128 becomes 45.
            final int red = (original >> 16 & 0xFF) * 90 / 255;
            final int green = (original >> 8 & 0xFF) * 220 / 255;
            final int blue = (original & 0xFF) * 235 / 255;
            cir.setReturnValue(original & 0xFF000000 | red << 16 | green << 8 | blue);
        }
    }
}
