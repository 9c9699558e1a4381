/*
 * Draws a constellation layer on top of the Sift sky after its procedural sky renderer finishes,
 * reusing the same render pass and pose stack. One static ConstellationSky serves every call and
 * is released when the sky renderer closes.
 */
package dev.lorlarix.sift.client.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.renderpearl.api.commands.RenderPass;

import dev.lorlarix.sift.client.ConstellationShaders;
import dev.lorlarix.sift.client.ConstellationSky;

import mielon.thesift.client.render.SiftProceduralSkyRenderer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SiftProceduralSkyRenderer.class, remap = false)
public abstract class SiftConstellationMixin {
    @Unique
    private static final ConstellationSky siftOrigins$constellations = new ConstellationSky();

    @Inject(method = "render", at = @At("TAIL"))
    private static void siftOrigins$draw(
            final PoseStack poseStack,
            final ClientLevel level,
            final RenderPass pass,
            final RenderSystem.AutoStorageIndexBuffer indices,
            final CallbackInfo ci
    ) {
        // With Iris loaded, the draw is bracketed by phase(true) and phase(false), so
        // ConstellationShaders sees the start and end of exactly this draw. Without Iris, neither
        // call is made.
        if (FabricLoader.getInstance().isModLoaded("iris")) {
            ConstellationShaders.phase(true);
        }
        siftOrigins$constellations.draw(pass, poseStack, 1.0F);
        if (FabricLoader.getInstance().isModLoaded("iris")) {
            ConstellationShaders.phase(false);
        }
    }

    @Inject(method = "close", at = @At("HEAD"))
    private static void siftOrigins$close(final CallbackInfo ci) {
        // Releases the shared instance at the head, before the renderer's own close runs.
        siftOrigins$constellations.close();
    }
}
