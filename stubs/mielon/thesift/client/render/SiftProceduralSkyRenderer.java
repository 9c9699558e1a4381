// Stand-in for The Sift.
package mielon.thesift.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.commands.RenderPass;
import net.minecraft.client.multiplayer.ClientLevel;

public final class SiftProceduralSkyRenderer {
	private static GpuBuffer sky;

	public static void render(PoseStack pose, ClientLevel level, RenderPass pass, RenderSystem.AutoStorageIndexBuffer indices) {
		if (sky == null) sky = indices.getBuffer(6);
		pass.setIndexBuffer(sky, 4);
		pass.drawIndexed(6, 1, 0, 0, 0);
	}

	public static void close() { sky = null; }
}
