/*
 * Rejects chunk sections as they are added to Sodium's per-region render lists, using the
 * section's absolute block Y worked out from the region origin and the packed section index.
 */
package dev.lorlarix.sift.client.compat;

import dev.lorlarix.sift.SiftConfig;
import dev.lorlarix.sift.SiftWorld;
import dev.lorlarix.sift.client.ShaderEvidence;

import net.caffeinemc.mods.sodium.client.render.chunk.LocalSectionIndex;
import net.caffeinemc.mods.sodium.client.render.chunk.lists.ChunkRenderList;
import net.caffeinemc.mods.sodium.client.render.chunk.region.RenderRegion;
import net.irisshaders.iris.shadows.ShadowRenderingState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drops island sections (y >= 208) from Sodium's chunk render lists while
 * shadows are being rendered in a Sift world. Same rule as
 * {@link IslandShadowMixin}.
 */
@Pseudo
@Mixin(value = ChunkRenderList.class, remap = false)
public class IslandShadowListMixin {
    @Shadow
    @Final
    private RenderRegion region;

    @Inject(method = "add", at = @At("HEAD"), cancellable = true)
    private void sift$omit(final int chunkId, final CallbackInfo ci) {
        final ClientLevel level = Minecraft.getInstance().level;
        // unpackY gives the section's index inside the region, and shifting by 4 turns it into
        // blocks. With a region origin of 192, index 1 gives 208 and is dropped, while index 0
        // gives 192 and is kept.
        final int y = this.region.getOriginY() + (LocalSectionIndex.unpackY(chunkId) << 4);
        if (SiftConfig.CURRENT.shadowlessIslands
                && level != null
                && SiftWorld.isSift(level)
                && y >= 208
                && ShadowRenderingState.areShadowsCurrentlyBeingRendered()) {
            // Counts every rejected add. Cancelling at the head keeps the section out of the list
            // entirely.
            ShaderEvidence.islandSectionsOmitted++;
            ci.cancel();
        }
    }
}
