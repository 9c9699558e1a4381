// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure.structures;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.pieces.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;

public class NetherFossilPieces {
	public static void addPieces(StructureTemplateManager manager, StructurePiecesBuilder builder, RandomSource random, BlockPos pos) {
		int n = 1 + random.nextInt(14);
		// Minecraft also picks a random rotation for the fossil, but this stub places every fossil
		// unrotated.
		StructureTemplate template = manager.getOrCreate(Identifier.withDefaultNamespace("nether_fossils/fossil_" + n));
		// a template nobody loaded gets a plain bone skeleton: a spine of n + 3 blocks with ribs
		if (template.blocks.isEmpty()) for (int i = 0; i < n + 3; i++) {
			template.blocks.add(new StructureTemplate.StructureBlockInfo(new BlockPos(i, 1, 1), Blocks.BONE_BLOCK.defaultBlockState(), null));
			if (i % 2 == 0) for (int side = 0; side <= 2; side += 2) template.blocks.add(new StructureTemplate.StructureBlockInfo(new BlockPos(i, 0, side), Blocks.BONE_BLOCK.defaultBlockState(), null));
		}
		builder.addPiece(new NetherFossilPiece(template, pos));
	}

	public static class NetherFossilPiece extends StructurePiece {
		private final StructureTemplate template;

		public NetherFossilPiece(StructureTemplate template, BlockPos pos) { super(StructurePieceType.NETHER_FOSSIL, 0, template.getBoundingBox(pos)); this.template = template; }

		public void postProcess(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random, BoundingBox chunkBox, ChunkPos chunk, BlockPos pivot) {
			// There are no processors here, while Minecraft's settings skip the template's air and
			// structure-void blocks.
			template.placeInWorld(level, at(0, 0, 0), pivot, new StructurePlaceSettings().setBoundingBox(chunkBox), random, 2);
		}
	}
}
