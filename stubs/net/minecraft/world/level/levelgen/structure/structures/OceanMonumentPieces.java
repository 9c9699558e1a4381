// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure.structures;

import net.minecraft.core.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public class OceanMonumentPieces {
	// A 58 x 23 x 58 hall of prismarine bricks on pillars, flooded, a sea lantern at its heart, its entrance facing `facing`.
	public static class MonumentBuilding extends StructurePiece {
		private final Direction facing;

		/**
		 * The random source is ignored, while Minecraft uses it to lay out the rooms.
		 */
		public MonumentBuilding(RandomSource random, int x, int z, Direction facing) { super(StructurePieceType.OCEAN_MONUMENT_BUILDING, 0, new BoundingBox(x, 39, z, x + 57, 61, z + 57)); this.facing = facing; }

		/**
		 * This is only a flooded shell with pillars, while Minecraft's monument has rooms, a gold
		 * core and elder guardians.
		 */
		public void postProcess(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunk, BlockPos pivot) {
			BlockState wall = Blocks.PRISMARINE_BRICKS.defaultBlockState(), water = Blocks.WATER.defaultBlockState();
			for (int x = 0; x < 58; x++) for (int z = 0; z < 58; z++) {
				if (x % 8 == 0 && z % 8 == 0) fillColumnDown(level, wall, x, -1, z, box);
				boolean edge = x == 0 || z == 0 || x == 57 || z == 57;
				boolean door = Math.abs(x - 28 - facing.getStepX() * 28) <= 2 && Math.abs(z - 28 - facing.getStepZ() * 28) <= 2;
				for (int y = 0; y < 23; y++)
					placeBlock(level, (edge && !(door && y > 0 && y < 5)) || y == 0 || y == 22 ? wall : water, x, y, z, box);
			}
			placeBlock(level, Blocks.SEA_LANTERN.defaultBlockState(), 28, 11, 28, box);
		}
	}
}
