// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;

// A jigsaw piece: its pool element's template, placed at its corner.
public class PoolElementStructurePiece extends StructurePiece {
	private final StructureTemplate template;

	public PoolElementStructurePiece(StructureTemplate template, BlockPos pos) { super(StructurePieceType.JIGSAW, 0, template.getBoundingBox(pos)); this.template = template; }

	public void postProcess(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random, BoundingBox chunkBox, ChunkPos chunk, BlockPos pivot) {
		template.placeInWorld(level, at(0, 0, 0), pivot, new StructurePlaceSettings().setBoundingBox(chunkBox), random, 2);
	}
}
