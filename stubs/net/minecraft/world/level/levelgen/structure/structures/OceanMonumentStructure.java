// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure.structures;

import com.mojang.serialization.MapCodec;
import java.util.Optional;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.*;

public class OceanMonumentStructure extends Structure {
	public static final MapCodec<OceanMonumentStructure> CODEC = simpleCodec(OceanMonumentStructure::new);
	private static final TagKey<Biome> OCEAN = TagKey.create(Registries.BIOME, Identifier.withDefaultNamespace("required_ocean_monument_surrounding"));

	public OceanMonumentStructure(StructureSettings settings) { super(settings); }
	public StructureType<?> type() { return StructureType.OCEAN_MONUMENT; }

	protected Optional<GenerationStub> findGenerationPoint(GenerationContext c) {
		int x = c.chunkPos().getMinBlockX() - 29, z = c.chunkPos().getMinBlockZ() - 29;
		// only on a biome of the tag that asks for ocean all around
		if (!c.biomeSource().getNoiseBiome((x + 29) >> 2, c.chunkGenerator().getSeaLevel() >> 2, (z + 29) >> 2, c.randomState().sampler()).is(OCEAN)) return Optional.empty();
		return Optional.of(new GenerationStub(new BlockPos(x + 29, c.chunkGenerator().getSeaLevel(), z + 29), b -> b.addPiece(
			new OceanMonumentPieces.MonumentBuilding(c.random(), x, z, Direction.Plane.HORIZONTAL.getRandomDirection(c.random())))));
	}
}
