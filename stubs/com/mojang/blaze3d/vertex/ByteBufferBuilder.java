// Stand-in for Minecraft.
package com.mojang.blaze3d.vertex;

import java.nio.*;

public class ByteBufferBuilder implements AutoCloseable {
	final ByteBuffer buffer;
	ByteBufferBuilder(int size) { buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN); }
	public static ByteBufferBuilder exactlySized(int size) { return new ByteBufferBuilder(size); }
	/**
	 * Unlike Minecraft, frees no native memory.
	 */
	public void close() {}
}
