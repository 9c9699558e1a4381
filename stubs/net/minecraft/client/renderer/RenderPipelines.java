// Stand-in for Minecraft.
package net.minecraft.client.renderer;

import com.mojang.renderpearl.api.pipeline.*;
import java.util.*;
import net.minecraft.resources.Identifier;

public class RenderPipelines {
	public static final List<RenderPipeline> ALL = new ArrayList<>();
	public static final RenderPipeline DEBUG_QUADS = register(RenderPipeline.builder().withLocation(Identifier.withDefaultNamespace("pipeline/debug_quads"))
			.withPrimitiveTopology(PrimitiveTopology.QUADS).withBindGroupLayout(new BindGroupLayout(List.of("Projection", "DynamicTransforms"))).build());
	private static RenderPipeline register(RenderPipeline pipeline) { ALL.add(pipeline); return pipeline; }
}
