// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure.structures;

import com.mojang.serialization.MapCodec;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.*;

public class BuriedTreasureStructure extends Structure {
	public static final MapCodec<BuriedTreasureStructure> CODEC = simpleCodec(BuriedTreasureStructure::new);

	public BuriedTreasureStructure(StructureSettings settings) { super(settings); }
	public StructureType<?> type() { return StructureType.BURIED_TREASURE; }

	protected Optional<GenerationStub> findGenerationPoint(GenerationContext c) {
		BlockPos pos = new BlockPos(c.chunkPos().getMinBlockX() + 9, c.chunkGenerator().getSeaLevel(), c.chunkPos().getMinBlockZ() + 9);
		return Optional.of(new GenerationStub(pos, b -> b.addPiece(new BuriedTreasurePieces.BuriedTreasurePiece(pos))));
	}
}
