// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.storage.loot.LootTable;

// Piece coordinates in placeBlock / fillColumnDown are relative to the bounding box's low corner.
public abstract class StructurePiece {
	protected final StructurePieceType type;
	protected int genDepth;
	protected BoundingBox boundingBox;

	protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox box) { this.type = type; this.genDepth = genDepth; this.boundingBox = box; }
	public BoundingBox getBoundingBox() { return boundingBox; }
	public void move(int x, int y, int z) { boundingBox = boundingBox.moved(x, y, z); }
	public abstract void postProcess(WorldGenLevel level, StructureManager manager, ChunkGenerator generator, RandomSource random, BoundingBox chunkBox, ChunkPos chunk, BlockPos pivot);

	protected BlockPos at(int x, int y, int z) { return new BlockPos(boundingBox.minX() + x, boundingBox.minY() + y, boundingBox.minZ() + z); }
	protected void placeBlock(WorldGenLevel level, BlockState state, int x, int y, int z, BoundingBox box) {
		BlockPos p = at(x, y, z);
		// The state is set without rotation or mirroring, whereas Minecraft's placeBlock turns
		// both coordinates and state by the piece's orientation.
		if (box.isInside(p)) level.setBlock(p, state, 2);
	}
	protected void fillColumnDown(WorldGenLevel level, BlockState state, int x, int y, int z, BoundingBox box) {
		for (BlockPos p = at(x, y, z); box.isInside(p) && p.getY() > level.getMinY() && (level.isEmptyBlock(p) || !level.getFluidState(p).isEmpty()); p = p.below())
			level.setBlock(p, state, 2);
	}
	protected boolean createChest(WorldGenLevel level, BoundingBox box, RandomSource random, BlockPos pos, ResourceKey<LootTable> table, BlockState state) {
		if (!box.isInside(pos) || level.getBlockState(pos).is(Blocks.CHEST)) return false;
		// A null state gives the plain default chest, whereas Minecraft's reorients it by its
		// neighbouring blocks.
		level.setBlock(pos, state != null ? state : Blocks.CHEST.defaultBlockState(), 2);
		if (level.getBlockEntity(pos) instanceof ChestBlockEntity chest) chest.setLootTable(table, random.nextLong());
		return true;
	}
}
