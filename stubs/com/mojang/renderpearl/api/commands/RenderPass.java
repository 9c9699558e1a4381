// Stand-in for Minecraft.
package com.mojang.renderpearl.api.commands;

import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.util.*;

public class RenderPass {
	public RenderPipeline pipeline;
	public final Map<String, GpuBuffer> uniforms = new HashMap<>();
	public GpuBuffer vertices, indices;
	public final List<Draw> draws = new ArrayList<>();
	public record Draw(RenderPipeline pipeline, Map<String, GpuBuffer> uniforms, GpuBuffer vertices, int indexCount) {}
	public void setPipeline(RenderPipeline pipeline) { this.pipeline = pipeline; }
	public void setUniform(String name, GpuBuffer value) {
		if (pipeline.getBindGroupLayouts().stream().noneMatch(l -> l.uniforms().contains(name))) throw new IllegalStateException("No uniform " + name);
		uniforms.put(name, value);
	}
	public void setVertexBuffer(int slot, GpuBuffer buffer) { vertices = buffer; }
	public void setIndexBuffer(GpuBuffer buffer, int indexSize) { indices = buffer; }
	public void drawIndexed(int count, int instances, int first, int baseVertex, int firstInstance) { draws.add(new Draw(pipeline, Map.copyOf(uniforms), vertices, count)); }
}
