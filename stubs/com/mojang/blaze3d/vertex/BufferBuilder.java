// Stand-in for Minecraft.
package com.mojang.blaze3d.vertex;

import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;

public class BufferBuilder {
	private final ByteBufferBuilder scratch;
	private int vertices;
	/**
	 * Ignores topology and format, which Minecraft uses to lay out each vertex.
	 */
	public BufferBuilder(ByteBufferBuilder scratch, PrimitiveTopology topology, DefaultVertexFormat format) { this.scratch = scratch; }
	public BufferBuilder addVertex(float x, float y, float z) { scratch.buffer.putFloat(x).putFloat(y).putFloat(z); vertices++; return this; }
	public BufferBuilder setColor(int r, int g, int b, int a) { scratch.buffer.put((byte) r).put((byte) g).put((byte) b).put((byte) a); return this; }
	public MeshData buildOrThrow() {
		if (vertices == 0) throw new IllegalStateException("Empty mesh");
		return new MeshData(scratch.buffer.duplicate().flip());
	}
}
