// Stand-in for Minecraft.
package com.mojang.renderpearl.api.pipeline;

public enum BlendFunction {
	ADDITIVE
}
