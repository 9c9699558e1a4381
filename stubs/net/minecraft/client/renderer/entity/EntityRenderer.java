// Stand-in for Minecraft.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
	protected EntityRenderer(EntityRendererProvider.Context context) {}
	public abstract S createRenderState();
	public void extractRenderState(T entity, S state, float partialTick) {
		state.ageInTicks = entity.tickCount + partialTick;
		// Sky light is fixed at full; Minecraft reads it from the level.
		state.lightCoords = 15 << 20 | getBlockLightLevel(entity, entity.blockPosition()) << 4;
	}
	protected int getBlockLightLevel(T entity, BlockPos pos) { return entity.level().getBlockState(pos).getLightEmission(); }
	public void submit(S state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {}
}
