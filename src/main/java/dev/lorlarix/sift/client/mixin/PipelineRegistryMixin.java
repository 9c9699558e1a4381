/*
 * Exposes the private static register method of RenderPipelines so other code can register a
 * pipeline.
 */
package dev.lorlarix.sift.client.mixin;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import net.minecraft.client.renderer.RenderPipelines;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(RenderPipelines.class)
public interface PipelineRegistryMixin {
    @Invoker("register")
    static RenderPipeline siftOrigins$register(final RenderPipeline pipeline) {
        // Never runs once Mixin has applied the invoker.
        throw new AssertionError();
    }
}
