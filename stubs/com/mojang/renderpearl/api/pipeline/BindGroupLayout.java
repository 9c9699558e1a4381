// Stand-in for Minecraft.
package com.mojang.renderpearl.api.pipeline;

import java.util.List;

public record BindGroupLayout(List<String> uniforms) {
}
