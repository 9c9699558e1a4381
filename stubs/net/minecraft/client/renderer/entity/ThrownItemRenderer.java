// Stand-in for Minecraft.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.ThrownItemRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;

public class ThrownItemRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T, ThrownItemRenderState> {
	public ThrownItemRenderer(EntityRendererProvider.Context context) { super(context); }
	public ThrownItemRenderState createRenderState() { return new ThrownItemRenderState(); }
	public void extractRenderState(T entity, ThrownItemRenderState state, float partialTick) { super.extractRenderState(entity, state, partialTick); state.item = entity.getItem(); }
	/**
	 * Submits the pose as given, without the scaling and turning toward the camera Minecraft
	 * applies.
	 */
	public void submit(ThrownItemRenderState state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
		collector.submitItem(state.item, pose, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
	}
}
