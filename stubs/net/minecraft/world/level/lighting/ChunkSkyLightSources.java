// Stand-in for Minecraft.
package net.minecraft.world.level.lighting;

import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

public class ChunkSkyLightSources {
	private final int minY;
	private final int[] lowest = new int[256];

	public ChunkSkyLightSources(int minY) { this.minY = minY; Arrays.fill(lowest, minY - 1); }
	private static int index(int x, int z) { return (x & 15) | (z & 15) << 4; }
	public int getLowestSourceY(int x, int z) { return lowest[index(x, z)]; }

	public void fillFrom(ChunkAccess chunk) {
		// Each column starts at the world top, while Minecraft starts at the highest non-empty
		// section.
		for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) lowest[index(x, z)] = findLowestSourceY(chunk, chunk.getMaxY() >> 4, x, z);
	}

	public boolean update(BlockGetter getter, int x, int y, int z) {
		int i = index(x, z), old = lowest[i];
		if (y < old - 1) return false;
		BlockPos p = new BlockPos(x, y, z);
		BlockState s = getter.getBlockState(p);
		lowest[i] = isEdgeOccluded(y >= getter.getMaxY() ? Blocks.AIR.defaultBlockState() : getter.getBlockState(p.above()), s) ? Math.max(old, y + 1) : findLowestSourceBelow(getter, p);
		return lowest[i] != old;
	}

	private int findLowestSourceY(ChunkAccess chunk, int section, int x, int z) {
		return findLowestSourceBelow(chunk, new BlockPos(chunk.getPos().getMinBlockX() + x, Math.min(chunk.getMaxY(), (section << 4) + 15), chunk.getPos().getMinBlockZ() + z));
	}

	private int findLowestSourceBelow(BlockGetter getter, BlockPos top) {
		BlockState above = Blocks.AIR.defaultBlockState();
		for (int y = top.getY(); y >= minY; y--) {
			BlockState s = getter.getBlockState(top.atY(y));
			if (isEdgeOccluded(above, s)) return y + 1;
			above = s;
		}
		return minY - 1;
	}

	/**
	 * The upper state is ignored, while Minecraft also tests light dampening and whether the
	 * facing shapes meet.
	 */
	private static boolean isEdgeOccluded(BlockState above, BlockState below) { return !below.isAir() && below.canOcclude(); }
}
