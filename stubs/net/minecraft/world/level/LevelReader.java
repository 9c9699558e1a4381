// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
	Holder<Biome> getBiome(BlockPos pos);
	RegistryAccess registryAccess();
	boolean isClientSide();
	int getRawBrightness(BlockPos pos, int darkening);
	default int getMaxLocalRawBrightness(BlockPos pos) { return getRawBrightness(pos, 0); }
	default boolean canSeeSky(BlockPos pos) { return pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()); }
	default boolean hasChunkAt(BlockPos pos) { return !isOutsideBuildHeight(pos); }
	default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
	/**
	 * Scans the column block by block on each call; Minecraft reads heightmaps kept by the chunk.
	 */
	default int getHeight(Heightmap.Types type, int x, int z) {
		boolean floor = type.name().startsWith("OCEAN_FLOOR"), motion = type.name().startsWith("MOTION");
		for (int y = getMaxY(); y >= getMinY(); y--) {
			BlockPos p = new BlockPos(x, y, z);
			var s = getBlockState(p);
			// motion-blocking: what has collision or a fluid (not flowers or grass)
			if (!s.isAir() && !(floor && !s.getFluidState().isEmpty()) && !(motion && s.getFluidState().isEmpty() && s.getCollisionShape(this, p).isEmpty())) return y + 1;
		}
		return getMinY();
	}
}
