// Stand-in for Minecraft.
package com.mojang.renderpearl.api.pipeline;

public record ColorTargetState(BlendFunction blend) {
}
