// Stand-in for The Sift.
package mielon.thesift.worldgen;

import com.mojang.serialization.MapCodec;
import mielon.thesift.block.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

public class OvergrownWillowTreeFeature implements Feature {
	public static final MapCodec<OvergrownWillowTreeFeature> CODEC = MapCodec.unit(OvergrownWillowTreeFeature::new);

	@Override public MapCodec<? extends Feature> codec() { return CODEC; }

	@Override public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos) { return grow(level, random, pos); }

	public static boolean growFromSapling(ServerLevel level, RandomSource random, BlockPos pos) { return grow(level, random, pos); }

	private static boolean grow(WorldGenLevel level, RandomSource random, BlockPos pos) {
		int h = 5 + random.nextInt(3);
		for (int y = 1; y <= h + 1; y++) if (!level.ensureCanWrite(pos.above(y)) || !level.getBlockState(pos.above(y)).canBeReplaced()) return false;
		BlockState leaves = ModBlocks.OVERGROWN_WILLOW_FOLIAGE.defaultBlockState().setValue(LeavesBlock.DISTANCE, 1);
		for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) for (int y = h - 3; y <= h + 1; y++) {
			BlockPos p = pos.offset(x, y, z);
			if (x * x + z * z + (y - h) * (y - h) <= 10 && level.ensureCanWrite(p) && level.getBlockState(p).canBeReplaced()) level.setBlock(p, leaves, 2);
		}
		for (int y = 0; y < h; y++) level.setBlock(pos.above(y), ModBlocks.OVERGROWN_WILLOW_LOG.defaultBlockState(), 2);
		return true;
	}
}
