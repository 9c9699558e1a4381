// Stand-in for Minecraft.
package com.mojang.blaze3d.vertex;

public enum DefaultVertexFormat {
	POSITION_COLOR
}
