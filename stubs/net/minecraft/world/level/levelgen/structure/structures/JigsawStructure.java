// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure.structures;

import com.mojang.serialization.MapCodec;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

// The jigsaw village, plainly: three farm plots side by side at the surface of the chunk's middle.
public class JigsawStructure extends Structure {
	public static final MapCodec<JigsawStructure> CODEC = simpleCodec(JigsawStructure::new);

	public JigsawStructure(StructureSettings settings) { super(settings); }
	public StructureType<?> type() { return StructureType.JIGSAW; }

	protected Optional<GenerationStub> findGenerationPoint(GenerationContext c) {
		int x = c.chunkPos().getMinBlockX() + 8, z = c.chunkPos().getMinBlockZ() + 8;
		BlockPos start = new BlockPos(x, c.chunkGenerator().getBaseHeight(x, z, c.heightAccessor(), c.randomState()) - 1, z);
		return Optional.of(new GenerationStub(start, b -> { for (int i = -1; i <= 1; i++) b.addPiece(new Farm(start.offset(i * 7 - 3, 0, -4))); }));
	}

	// A log frame round farmland, a water channel down its middle, wheat and carrots on the farmland.
	static class Farm extends StructurePiece {
		Farm(BlockPos p) { super(StructurePieceType.JIGSAW, 0, new BoundingBox(p.getX(), p.getY(), p.getZ(), p.getX() + 6, p.getY() + 1, p.getZ() + 8)); }

		public void postProcess(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunk, BlockPos pivot) {
			for (int a = 0; a < 7; a++) for (int b = 0; b < 9; b++) {
				boolean frame = a % 6 == 0 || b % 8 == 0;
				placeBlock(level, (frame ? Blocks.OAK_LOG : a == 3 ? Blocks.WATER : Blocks.FARMLAND).defaultBlockState(), a, 0, b, box);
				if (!frame && a != 3) placeBlock(level, (a < 3 ? Blocks.WHEAT : Blocks.CARROTS).defaultBlockState(), a, 1, b, box);
			}
		}
	}
}
