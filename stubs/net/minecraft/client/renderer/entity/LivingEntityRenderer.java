// Stand-in for Minecraft.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>> extends EntityRenderer<T, S> {
	protected final M model;
	protected float shadowRadius;
	public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) { super(context); this.model = model; this.shadowRadius = shadowRadius; }
	public abstract Identifier getTextureLocation(S state);
	public void extractRenderState(T entity, S state, float partialTick) { super.extractRenderState(entity, state, partialTick); }
	protected int getModelTint(S state) { return -1; }
	/**
	 * Submits only the model, without the transforms, layers and shadow Minecraft's renderer adds.
	 */
	public void submit(S state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
		model.setupAnim(state);
		collector.submitModel(model, state, pose, RenderTypes.entityCutout(getTextureLocation(state)), state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor, getModelTint(state));
	}
}
