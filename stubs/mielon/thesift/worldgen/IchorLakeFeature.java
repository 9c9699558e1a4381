// Stand-in for The Sift.
package mielon.thesift.worldgen;

import com.mojang.serialization.MapCodec;
import mielon.thesift.fluid.ModFluids;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;

public class IchorLakeFeature implements Feature {
	public static final MapCodec<IchorLakeFeature> CODEC = MapCodec.unit(IchorLakeFeature::new);

	@Override public MapCodec<? extends Feature> codec() { return CODEC; }

	@Override public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos pos) {
		int r = 2 + random.nextInt(2);
		boolean any = false;
		for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) {
			if (x * x + z * z > r * r || !level.ensureCanWrite(pos.offset(x, 0, z))) continue;
			for (int y = -2; y < 0; y++) level.setBlock(pos.offset(x, y, z), ModFluids.ICHOR_BLOCK.defaultBlockState(), 2);
			level.setBlock(pos.offset(x, 0, z), Blocks.AIR.defaultBlockState(), 2);
			any = true;
		}
		return any;
	}
}
