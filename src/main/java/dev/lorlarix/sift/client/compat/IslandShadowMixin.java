/*
 * Applies one shared test at two points of Sodium's section tree. The visit hook cancels traversal
 * of a rejected section, and the visibility hook reports it as not visible. Both hooks raise the
 * same diagnostic counter, so a section rejected by both is counted twice.
 */
package dev.lorlarix.sift.client.compat;

import dev.lorlarix.sift.SiftConfig;
import dev.lorlarix.sift.SiftWorld;
import dev.lorlarix.sift.client.ShaderEvidence;

import net.caffeinemc.mods.sodium.client.render.chunk.RenderSection;
import net.caffeinemc.mods.sodium.client.render.chunk.occlusion.SectionTree;
import net.caffeinemc.mods.sodium.client.render.viewport.Viewport;
import net.irisshaders.iris.shadows.ShadowRenderingState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Skips island sections (y >= 208) during Sodium's section traversal while
 * shadows are being rendered in a Sift world, so they cast no shadow.
 */
@Pseudo
@Mixin(value = SectionTree.class, remap = false)
public class IslandShadowMixin {
    /**
     * Checks the config flag first and needs a loaded client level. A section whose origin is 208
     * covers 208 to 223 and is rejected, while one at 192 ends at 207 and stays.
     */
    @Unique
    private static boolean sift$omit(final RenderSection section) {
        final ClientLevel level = Minecraft.getInstance().level;
        return SiftConfig.CURRENT.shadowlessIslands
                && level != null
                && SiftWorld.isSift(level)
                && section.getOriginY() >= 208
                && ShadowRenderingState.areShadowsCurrentlyBeingRendered();
    }

    @Inject(method = "visit", at = @At("HEAD"), cancellable = true)
    private void sift$shadowVisit(final RenderSection section, final boolean visible, final CallbackInfo ci) {
        if (sift$omit(section)) {
            ShaderEvidence.islandSectionsOmitted++;
            ci.cancel();
        }
    }

    @Inject(method = "isSectionVisible", at = @At("HEAD"), cancellable = true)
    private void sift$shadowVisible(final Viewport viewport, final RenderSection section, final CallbackInfoReturnable<Boolean> cir) {
        if (sift$omit(section)) {
            ShaderEvidence.islandSectionsOmitted++;
            // Setting the return value at the head means the original visibility check never runs
            // for these sections.
            cir.setReturnValue(false);
        }
    }
}
