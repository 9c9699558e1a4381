// Stand-in for Minecraft.
package com.mojang.blaze3d.vertex;

import java.nio.ByteBuffer;

public record MeshData(ByteBuffer vertexBuffer) implements AutoCloseable {
	/**
	 * Frees nothing, unlike Minecraft.
	 */
	public void close() {}
}
