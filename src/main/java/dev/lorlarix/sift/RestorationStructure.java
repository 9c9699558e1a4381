/*
 * Places one small site per structure start at the centre of its chunk and builds it from a site
 * name. findGenerationPoint walks the generator's base noise column down to the top non-air block,
 * sometimes lowers that point, and returns a stub that adds a single Piece there. When a chunk is
 * post-processed, the Piece clears its space if the centre block is filled and passes the centre
 * and the site name to Restoration.generate or SiftJourney.generate, chosen by the name's prefix.
 * initialize must run before any structure is decoded or generated, because it assigns TYPE, which
 * type() returns.
 */
package dev.lorlarix.sift;

import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/**
 * The ruined restoration sites and the journey's landmarks: one piece, at the surface of the chunk's middle,
 * that builds the named site (ruined_greenhouse, memory_gardener, resonance_bell, heart_garden, ...).
 */
public final class RestorationStructure extends Structure {
	/**
	 * Reads the shared structure settings plus a "site" string, the only per-structure data, which
	 * later picks what the Piece builds.
	 */
	public static final MapCodec<RestorationStructure> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(settingsCodec(i),
			Codec.STRING.fieldOf("site").forGetter(s -> s.site)).apply(i, RestorationStructure::new));
	/**
	 * Stays null until initialize runs.
	 */
	public static StructureType<RestorationStructure> TYPE;
	/**
	 * Registered in initialize under the same "restoration" path as the structure type.
	 */
	public static final StructurePieceType PIECE = new StructurePieceType("sift_origins:restoration");
	private final String site;

	public RestorationStructure(final StructureSettings settings, final String site) {
		super(settings);
		this.site = site;
	}

	public static void initialize() {
		TYPE = Registry.register(BuiltInRegistries.STRUCTURE_TYPE, SiftEnchants.id("restoration"), (StructureType<RestorationStructure>) () -> CODEC);
		Registry.register(BuiltInRegistries.STRUCTURE_PIECE, SiftEnchants.id("restoration"), PIECE);
	}

	@Override
	public StructureType<?> type() {
		return TYPE;
	}

	@Override
	protected Optional<GenerationStub> findGenerationPoint(final GenerationContext c) {
		// The chunk's middle column: for chunk x 2 the blocks run 32..47, so x is 40.
		final int x = c.chunkPos().getMinBlockX() + 8, z = c.chunkPos().getMinBlockZ() + 8;
		final NoiseColumn column = c.chunkGenerator().getBaseColumn(x, z, c.heightAccessor(), c.randomState());
		// Starts one past the column's top index and steps down while the block below is air, so y
		// ends just above the highest non-air block, or at minY for an all-air column.
		int y = column.minY() + column.column().length;
		while (y > column.minY() && column.getBlock(y - 1).isAir()) y--;
		// one site in four lies in a hollow under the surface, where Lantern Hollows is
		if (c.random().nextInt(4) == 0) y = Math.min(y, 24 + c.random().nextInt(20));
		// Example: a surface at 70 with a second draw of 5 becomes 29, while a surface already at
		// 20 stays at 20 because min keeps the lower value.
		final BlockPos centre = new BlockPos(x, y, z);
		// The stub's builder adds exactly one piece, anchored at the same centre.
		return Optional.of(new GenerationStub(centre, b -> b.addPiece(new Piece(site, centre))));
	}

	/**
	 * Carries only the site name; the bounding box fixed in the constructor is the whole
	 * footprint.
	 */
	public static final class Piece extends StructurePiece {
		private final String site;

		Piece(final String site, final BlockPos c) {
			// A box 7 wide on x and z and 6 tall, from one below the centre to four above; with
			// the centre 8 blocks into the chunk, 8 ± 3 stays inside that chunk.
			super(PIECE, 0, new BoundingBox(c.getX() - 3, c.getY() - 1, c.getZ() - 3, c.getX() + 3, c.getY() + 4, c.getZ() + 3));
			this.site = site;
		}

		@Override
		public void postProcess(final WorldGenLevel level, final StructureManager manager, final ChunkGenerator generator,
								final RandomSource random, final BoundingBox chunkBox, final ChunkPos chunk, final BlockPos pivot) {
			// The offsets (3, 1, 3) match the 3 on x and z and the 1 on y that the constructor
			// subtracted from the centre.
			final BlockPos c = at(3, 1, 3);
			// Any call for a chunk box that does not contain the centre does nothing.
			if (!chunkBox.isInside(c)) return;
			// Only a filled centre, such as a site sunk into stone, gets its 7 × 5 × 7 space above
			// the centre cleared; the flag sends client updates only.
			if (!level.getBlockState(c).isAir()) for (int x = -3; x <= 3; x++) for (int y = 0; y <= 4; y++) for (int z = -3; z <= 3; z++)
				level.setBlock(c.offset(x, y, z), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
			// the gap the plate's bridge spans, two deep and open above
			if (site.equals("resonant_bridge")) for (BlockPos p : BlockPos.betweenClosed(c.offset(0, -2, 1), c.offset(0, 0, 7))) level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
			// The prefix is stripped before dispatch: "ruined_greenhouse" gives "greenhouse", and
			// "memory_gardener" gives "memory" with "gardener".
			if (site.startsWith("ruined_")) Restoration.generate(level, c, site.substring("ruined_".length()));
			else if (site.startsWith("memory_")) SiftJourney.generate(level, c, "memory", site.substring("memory_".length()));
			else SiftJourney.generate(level, c, switch (site) {
				case "resonance_bell" -> "bell";
				case "resonant_bridge" -> "plate";
				// Every other name, heart_garden included, builds the heart.
				default -> "heart";
			}, "gardener");
		}
	}
}
