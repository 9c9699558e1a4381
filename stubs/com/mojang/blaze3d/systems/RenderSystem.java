// Stand-in for Minecraft.
package com.mojang.blaze3d.systems;

import com.mojang.renderpearl.api.GpuDevice;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.*;
import java.nio.*;
import net.minecraft.client.renderer.RenderPipelines;
import org.joml.Matrix4f;

public final class RenderSystem {
	private static final GpuDevice DEVICE = new GpuDevice();
	private static final Matrix4f MODEL_VIEW = new Matrix4f();
	public static GpuDevice getDevice() { return DEVICE; }
	public static GpuDevice getDynamicUniforms() { return DEVICE; }
	public static Matrix4f getModelViewStack() { return MODEL_VIEW; }
	/**
	 * Ignores the topology and returns a new buffer on each call, while Minecraft keeps one shared
	 * sequential buffer per mode.
	 */
	public static AutoStorageIndexBuffer getSequentialBuffer(PrimitiveTopology topology) { return new AutoStorageIndexBuffer(); }
	public static RenderPipeline getCompiledPipeline(RenderPipeline p) {
		if (!RenderPipelines.ALL.contains(p)) throw new IllegalStateException("Unregistered pipeline");
		return p;
	}
	public static void bindDefaultUniforms(RenderPass pass) { pass.setUniform("Projection", new GpuBuffer("Projection", 0, new Matrix4f().get(ByteBuffer.allocateDirect(64)))); }
	public static class AutoStorageIndexBuffer {
		public GpuBuffer getBuffer(int count) {
			ByteBuffer b = ByteBuffer.allocate(count * 4).order(ByteOrder.LITTLE_ENDIAN);
			for (int i = 0; i < count; i++) b.putInt(i / 6 * 4 + "012230".charAt(i % 6) - '0');
			return new GpuBuffer("Quad indices", 0, b.flip());
		}
		public int type() { return 4; }
	}
}
