// Stand-in for Minecraft.
package com.mojang.renderpearl.api.pipeline;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import java.util.*;
import net.minecraft.resources.Identifier;

public final class RenderPipeline {
	public final Map<String, Object> settings = new HashMap<>();
	private final List<BindGroupLayout> layouts = new ArrayList<>();
	public List<BindGroupLayout> getBindGroupLayouts() { return List.copyOf(layouts); }
	public static Builder builder() { return new Builder(); }
	public static class Builder {
		private final RenderPipeline p = new RenderPipeline();
		private Builder set(String key, Object value) { p.settings.put(key, value); return this; }
		public Builder withLocation(Identifier id) { return set("location", id); }
		public Builder withVertexShader(Identifier id) { return set("vertex", id); }
		public Builder withFragmentShader(Identifier id) { return set("fragment", id); }
		public Builder withVertexBinding(int slot, DefaultVertexFormat f) { return set("format", f); }
		public Builder withPrimitiveTopology(PrimitiveTopology t) { return set("topology", t); }
		public Builder withCull(boolean c) { return set("cull", c); }
		public Builder withDepthStencilState(Optional<?> d) { return set("depth", d); }
		public Builder withColorTargetState(ColorTargetState c) { return set("color", c); }
		public Builder withBindGroupLayout(BindGroupLayout l) { p.layouts.add(l); return this; }
		public RenderPipeline build() { return p; }
	}
}
