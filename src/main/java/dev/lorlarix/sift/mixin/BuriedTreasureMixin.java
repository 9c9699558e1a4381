/*
 * Replaces buried-treasure placement in Sift levels. At the head of the piece's postProcess, it
 * picks a spot two blocks below the generation-time surface at the piece's minimum corner. It
 * builds palette-mapped stone below that spot, sandstone on its four horizontal sides, a chest on
 * it and gravel on top, then cancels the vanilla placement. In any other level it returns at once,
 * and vanilla generation runs unchanged.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftPalette;
import dev.lorlarix.sift.SiftWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.structures.BuriedTreasurePieces;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Buried treasure in the Sift: placed just below the surface, built from Sift-palette blocks. */
@Mixin(BuriedTreasurePieces.BuriedTreasurePiece.class)
public abstract class BuriedTreasureMixin extends StructurePiece {
	/**
	 * StructurePiece has no no-arg constructor, so this one exists so the mixin can extend it and
	 * use boundingBox and createChest as inherited members.
	 */
	protected BuriedTreasureMixin(StructurePieceType t, int d, BoundingBox b) { super(t, d, b); }

	/** @reason Generate the Sift treasure spot in stone, sandstone, gravel, and loot. */
	@Inject(method = "postProcess", at = @At("HEAD"), cancellable = true)
	private void siftOrigins$treasure(
		WorldGenLevel level, StructureManager manager,
		ChunkGenerator gen, RandomSource random,
		BoundingBox chunkBox, ChunkPos chunk, BlockPos pivot, CallbackInfo ci
	) {
		if (!SiftWorld.isSift(level.getLevel()))
			return;
		int x = this.boundingBox.minX();
		int z = this.boundingBox.minZ();
		// Clamped to at least 10: if WORLD_SURFACE_WG reports 5, then 5 - 2 = 3 is raised to 10.
		int y = Math.max(10, level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 2);
		BlockPos pos = new BlockPos(x, y, z);
		// postProcess is called per chunk the piece touches, and only the call whose chunkBox
		// holds the spot writes blocks, so no write lands outside the chunk being processed.
		if (chunkBox.isInside(pos)) {
			level.setBlock(pos.below(), SiftPalette.map(Blocks.STONE.defaultBlockState()), Block.UPDATE_CLIENTS);
			for (Direction dir : Direction.Plane.HORIZONTAL)
				level.setBlock(pos.relative(dir), SiftPalette.map(Blocks.SANDSTONE.defaultBlockState()), Block.UPDATE_CLIENTS);
			// The chest goes in after its surround exists and before the gravel cap that covers
			// it.
			this.createChest(level, chunkBox, random, pos, BuiltInLootTables.BURIED_TREASURE, null);
			level.setBlock(pos.above(), SiftPalette.map(Blocks.GRAVEL.defaultBlockState()), Block.UPDATE_CLIENTS);
		}
		// Cancelled even when the spot lies outside chunkBox, so vanilla treasure never generates
		// in the Sift.
		ci.cancel();
	}
}
