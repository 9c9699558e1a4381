// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;
import java.util.Optional;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.structure.structures.*;

public interface StructureType<S extends Structure> {
	StructureType<BuriedTreasureStructure> BURIED_TREASURE = register("buried_treasure", () -> BuriedTreasureStructure.CODEC);
	StructureType<NetherFossilStructure> NETHER_FOSSIL = register("nether_fossil", () -> NetherFossilStructure.CODEC);
	StructureType<Structure> JIGSAW = register("jigsaw", () -> Structure.simpleCodec(s -> new Structure(s) {
		public StructureType<?> type() { return JIGSAW; }
		protected Optional<GenerationStub> findGenerationPoint(GenerationContext c) { return Optional.empty(); }
	}));
	StructureType<OceanMonumentStructure> OCEAN_MONUMENT = register("ocean_monument", () -> OceanMonumentStructure.CODEC);

	MapCodec<S> codec();

	static <S extends Structure> StructureType<S> register(String name, StructureType<S> type) { return Registry.register(BuiltInRegistries.STRUCTURE_TYPE, Identifier.withDefaultNamespace(name), type); }
}
