/*
 * Hooks Sodium's fluid renderer so Ichor is tagged for Iris shader packs and, when luminous Ichor
 * is on, drawn at full light. The head of render decides whether the fluid is Ichor and stores the
 * answer in an instance field. updateQuad reads the field set by the most recent render call, so
 * that flag must be set before any quad of the block is built. Other fluids leave the field false
 * and are drawn unchanged.
 */
package dev.lorlarix.sift.client.compat;

import dev.lorlarix.sift.SiftConfig;
import dev.lorlarix.sift.SiftSanctuary;

import java.util.Arrays;

import net.caffeinemc.mods.sodium.client.model.color.ColorProvider;
import net.caffeinemc.mods.sodium.client.model.light.data.QuadLightData;
import net.caffeinemc.mods.sodium.client.render.chunk.compile.buffers.ChunkModelBuilder;
import net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline.DefaultFluidRenderer;
import net.caffeinemc.mods.sodium.client.render.chunk.terrain.material.Material;
import net.caffeinemc.mods.sodium.client.render.chunk.translucent_sorting.TranslucentGeometryCollector;
import net.caffeinemc.mods.sodium.client.world.LevelSlice;
import net.irisshaders.iris.vertices.sodium.terrain.VertexEncoderInterface;
import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives Ichor its own block id and light value for shader packs, and makes
 * its quads fully lit when luminous Ichor is enabled.
 */
@Pseudo
@Mixin(value = DefaultFluidRenderer.class, remap = false, priority = 900)
public class IchorShaderMixin {
    /**
     * Set at the start of every render call, so a false value replaces the previous block's Ichor
     * flag before its quads are built.
     */
    @Unique
    private boolean sift$ichor;

    @Shadow
    @Final
    private QuadLightData quadLightData;

    @Inject(method = "render", at = @At("HEAD"))
    private void sift$material(
            LevelSlice slice,
            BlockState blockState,
            FluidState fluidState,
            BlockPos pos,
            BlockPos offset,
            TranslucentGeometryCollector collector,
            ChunkModelBuilder builder,
            Material material,
            ColorProvider<FluidState> colorizer,
            FluidModel model,
            CallbackInfo ci
    ) {
        sift$ichor = SiftSanctuary.ichor(fluidState);
        // The cast only succeeds if the renderer implements Iris's VertexEncoderInterface at
        // runtime. The light byte is 15, the maximum, when luminous Ichor is on, and otherwise the
        // block state's own emission.
        if (sift$ichor) {
            ((VertexEncoderInterface) this).beginBlock(
                    -1,
                    (byte) 1,
                    (byte) (SiftConfig.CURRENT.luminousIchor ? 15 : blockState.getLightEmission()),
                    pos.getX(),
                    pos.getY(),
                    pos.getZ()
            );
        }
    }

    @Inject(method = "updateQuad", at = @At("TAIL"))
    private void sift$glow(CallbackInfo ci) {
        if (sift$ichor && SiftConfig.CURRENT.luminousIchor) {
            // 0x00F000F0 packs block light and sky light, both at 240 (15 shifted left by 4), into
            // every vertex lightmap. Brightness 1.0 removes shading, so the quad is fully lit
            // whatever surrounds it.
            Arrays.fill(quadLightData.lm, 0x00F000F0);
            Arrays.fill(quadLightData.br, 1.0F);
        }
    }
}
