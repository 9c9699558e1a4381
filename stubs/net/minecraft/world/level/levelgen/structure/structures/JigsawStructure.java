// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure.structures;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

// Jigsaw structures, plainly, by their start pool: the ancient city's centre, or the village's three farm plots side by side;
// at the chunk's middle, at the start height, over the surface if projected to the heightmap.
public class JigsawStructure extends Structure {
	/**
	 * start_height takes only an absolute value here; Minecraft's height providers also accept
	 * other anchors and ranges.
	 */
	public static final MapCodec<JigsawStructure> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(settingsCodec(i), Codec.STRING.fieldOf("start_pool").forGetter(s -> s.startPool),
		Codec.INT.fieldOf("absolute").codec().fieldOf("start_height").forGetter(s -> s.startHeight),
		Codec.STRING.optionalFieldOf("project_start_to_heightmap").forGetter(s -> s.heightmap)).apply(i, JigsawStructure::new));
	private final String startPool;
	private final int startHeight;
	private final Optional<String> heightmap;

	public JigsawStructure(StructureSettings settings, String startPool, int startHeight, Optional<String> heightmap) {
		super(settings); this.startPool = startPool; this.startHeight = startHeight; this.heightmap = heightmap;
	}
	public StructureType<?> type() { return StructureType.JIGSAW; }

	protected Optional<GenerationStub> findGenerationPoint(GenerationContext c) {
		int x = c.chunkPos().getMinBlockX() + 8, z = c.chunkPos().getMinBlockZ() + 8;
		// Which heightmap is named is ignored; Minecraft projects using the named heightmap type.
		BlockPos start = new BlockPos(x, startHeight + (heightmap.isPresent() ? c.chunkGenerator().getBaseHeight(x, z, c.heightAccessor(), c.randomState()) - 1 : 0), z);
		return Optional.of(new GenerationStub(start, b -> {
			if (startPool.startsWith("minecraft:ancient_city/")) b.addPiece(new City(start));
			else for (int i = -1; i <= 1; i++) b.addPiece(new Farm(start.offset(i * 7 - 3, 0, -4)));
		}));
	}

	// A deepslate tile floor round a reinforced deepslate frame, 24 below the start, as the city's pieces reach below its start.
	static class City extends StructurePiece {
		City(BlockPos p) { super(StructurePieceType.JIGSAW, 0, new BoundingBox(p.getX() - 7, p.getY() - 24, p.getZ() - 7, p.getX() + 7, p.getY() - 18, p.getZ() + 7)); }

		public void postProcess(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunk, BlockPos pivot) {
			for (int a = 0; a < 15; a++) for (int b = 0; b < 15; b++) placeBlock(level, Blocks.DEEPSLATE_TILES.defaultBlockState(), a, 0, b, box);
			for (int a = 3; a < 12; a++) for (int y = 1; y < 7; y++) if (a == 3 || a == 11 || y == 6) placeBlock(level, Blocks.REINFORCED_DEEPSLATE.defaultBlockState(), a, y, 7, box);
		}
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
