// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure.pieces;

public record StructurePieceType(String id) {
	public static final StructurePieceType BURIED_TREASURE_PIECE = new StructurePieceType("btp"), OCEAN_MONUMENT_BUILDING = new StructurePieceType("omb"),
		NETHER_FOSSIL = new StructurePieceType("nefos"), JIGSAW = new StructurePieceType("jigsaw");
}
