// Stand-in for Minecraft.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LightChunkGetter;

public abstract class LightEngine {
	protected final LightChunkGetter chunkSource;

	protected LightEngine(LightChunkGetter chunkSource) { this.chunkSource = chunkSource; }
	protected BlockState getState(BlockPos pos) { return chunkSource.getLevel().getBlockState(pos); }
	public abstract int getLightValue(BlockPos pos);
}
