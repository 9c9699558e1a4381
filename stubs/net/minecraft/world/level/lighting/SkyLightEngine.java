// Stand-in for Minecraft.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LightChunkGetter;

public final class SkyLightEngine extends LightEngine {
	public SkyLightEngine(LightChunkGetter chunkSource) { super(chunkSource); }

	/**
	 * Traces straight down on each call, while Minecraft also spreads sky light sideways.
	 */
	public int getLightValue(BlockPos pos) {
		int top = chunkSource.getChunkForLighting(pos.getX() >> 4, pos.getZ() >> 4).getSkyLightSources().getLowestSourceY(pos.getX(), pos.getZ());
		int light = 15;
		for (int y = top - 1; y > pos.getY() && light > 0; y--) {
			BlockState s = getState(pos.atY(y));
			if (s.canOcclude()) return 0;
			if (!s.isAir()) light--;
		}
		return light;
	}
}
