// Stand-in for Minecraft.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LightChunkGetter;

public class LevelLightEngine {
	public final SkyLightEngine sky;

	public LevelLightEngine(LightChunkGetter chunks) { sky = new SkyLightEngine(chunks); }
	/**
	 * Sky light only, while Minecraft also weighs block light.
	 */
	public int getRawBrightness(BlockPos pos, int darkening) { return Math.max(0, sky.getLightValue(pos) - darkening); }
	public void propagateLightSources(ChunkPos pos) {}
}
