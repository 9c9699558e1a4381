/*
 * Makes the sky-light engine in Sift levels read blocks that SiftIslandLight.transparent accepts
 * as air. It does this by rewriting the state LightEngine.getState returns. The block-light engine
 * and other levels keep the real state.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftIslandLight;
import dev.lorlarix.sift.SiftWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LightChunkGetter;
import net.minecraft.world.level.lighting.LightEngine;
import net.minecraft.world.level.lighting.SkyLightEngine;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** In the Sift, sky light passes through blocks SiftIslandLight counts as transparent. */
@Mixin(LightEngine.class)
public abstract class IslandSkyEngineMixin {
	/**
	 * Shadowed so the hook can reach the level behind this engine and test whether it is the Sift.
	 */
	@Shadow @Final protected LightChunkGetter chunkSource;

	/** @reason Read transparent blocks as air while computing Sift sky light. */
	@Inject(method = "getState", at = @At("RETURN"), cancellable = true)
	private void sift$transparentSky(BlockPos pos, CallbackInfoReturnable<BlockState> cir) {
		// If the chunk source's level is not a Level, the real state is kept.
		if (!((Object) this instanceof SkyLightEngine)
				|| !(this.chunkSource.getLevel() instanceof Level level)
				|| !SiftWorld.isSift(level)
				|| !SiftIslandLight.transparent(pos, cir.getReturnValue()))
			return;
		// Only the state seen by light propagation changes; the block in the world stays as it is.
		cir.setReturnValue(Blocks.AIR.defaultBlockState());
	}
}
