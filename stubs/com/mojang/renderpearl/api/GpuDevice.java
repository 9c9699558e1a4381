// Stand-in for Minecraft.
package com.mojang.renderpearl.api;

import com.mojang.renderpearl.api.buffers.GpuBuffer;
import java.nio.*;
import java.util.function.Supplier;
import org.joml.*;

public class GpuDevice {
	public GpuBuffer createBuffer(Supplier<String> label, int usage, ByteBuffer data) { return new GpuBuffer(label.get(), usage, data); }
	public GpuBuffer writeTransform(Matrix4fc modelView, Vector4fc color) {
		return new GpuBuffer("DynamicTransforms", 128, color.get(64, modelView.get(ByteBuffer.allocateDirect(80).order(ByteOrder.LITTLE_ENDIAN))));
	}
}
