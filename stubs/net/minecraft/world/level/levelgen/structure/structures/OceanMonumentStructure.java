// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure.structures;

import com.mojang.serialization.MapCodec;
import java.util.Optional;
import net.minecraft.core.*;
import net.minecraft.world.level.levelgen.structure.*;

public class OceanMonumentStructure extends Structure {
	public static final MapCodec<OceanMonumentStructure> CODEC = simpleCodec(OceanMonumentStructure::new);

	public OceanMonumentStructure(StructureSettings settings) { super(settings); }
	public StructureType<?> type() { return StructureType.OCEAN_MONUMENT; }

	protected Optional<GenerationStub> findGenerationPoint(GenerationContext c) {
		int x = c.chunkPos().getMinBlockX() - 29, z = c.chunkPos().getMinBlockZ() - 29;
		return Optional.of(new GenerationStub(new BlockPos(x + 29, c.chunkGenerator().getSeaLevel(), z + 29), b -> b.addPiece(
			new OceanMonumentPieces.MonumentBuilding(c.random(), x, z, Direction.Plane.HORIZONTAL.getRandomDirection(c.random())))));
	}
}
