package dev.lorlarix.sift.client;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import net.irisshaders.iris.Iris;
import net.irisshaders.iris.pipeline.IrisPipelines;
import net.irisshaders.iris.pipeline.WorldRenderingPhase;
import net.irisshaders.iris.pipeline.WorldRenderingPipeline;
import net.irisshaders.iris.pipeline.programs.ShaderKey;

/**
 * Hooks the constellation pipeline into Iris.
 */
public final class ConstellationShaders {
    /**
     * Phase that was active when phase(true) last ran, restored by phase(false); stays null until
     * then.
     */
    private static WorldRenderingPhase previous;

    /**
     * Assigns the constellation pipeline to Iris's basic sky color shader.
     */
    public static void register(final RenderPipeline constellation) {
        IrisPipelines.assignPipeline(constellation, ShaderKey.SKY_BASIC_COLOR);
    }

    /**
     * Switches the Iris pipeline into the STARS phase, or back to the phase it had before.
     */
    public static void phase(final boolean stars) {
        // With no active Iris pipeline, nothing changes and the saved phase is kept.
        final WorldRenderingPipeline pipeline = Iris.getPipelineManager().getPipelineNullable();
        if (pipeline == null) return;
        // Calls must pair up: a second phase(true) in a row would save STARS itself as the phase
        // to restore.
        if (stars) {
            previous = pipeline.getPhase();
            pipeline.setPhase(WorldRenderingPhase.STARS);
        } else {
            pipeline.setPhase(previous == null ? WorldRenderingPhase.SKY : previous);
        }
    }
}
