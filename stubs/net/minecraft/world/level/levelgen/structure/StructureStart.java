// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.ChunkGenerator;

public record StructureStart(Structure structure, ChunkPos chunkPos, List<StructurePiece> pieces) {
	public BoundingBox getBoundingBox() { return pieces.stream().map(StructurePiece::getBoundingBox).reduce(BoundingBox::encapsulate).orElseThrow(); }

	public void placeInChunk(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random, BoundingBox chunkBox, ChunkPos chunk) {
		// Throws when there are no pieces, unlike Minecraft, which then places nothing.
		var pivot = pieces.get(0).getBoundingBox().getCenter();
		for (StructurePiece piece : pieces)
			if (piece.getBoundingBox().intersects(chunkBox)) piece.postProcess(level, manager, generator, random, chunkBox, chunk, pivot);
	}
}
