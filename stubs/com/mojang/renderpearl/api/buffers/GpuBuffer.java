// Stand-in for Minecraft.
package com.mojang.renderpearl.api.buffers;

import java.nio.*;

public class GpuBuffer implements AutoCloseable {
	public final String label;
	public final ByteBuffer data;
	public boolean closed;
	public GpuBuffer(String label, int usage, ByteBuffer data) {
		this.label = label; this.data = ByteBuffer.allocate(data.remaining()).order(ByteOrder.LITTLE_ENDIAN).put(data.duplicate()).flip();
	}
	public GpuBuffer slice() { return this; }
	public void close() { closed = true; }
}
