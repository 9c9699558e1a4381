// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.structure.structures.*;

/**
 * Only four types are registered here, while Minecraft registers every vanilla structure type.
 */
public interface StructureType<S extends Structure> {
	StructureType<BuriedTreasureStructure> BURIED_TREASURE = register("buried_treasure", () -> BuriedTreasureStructure.CODEC);
	StructureType<NetherFossilStructure> NETHER_FOSSIL = register("nether_fossil", () -> NetherFossilStructure.CODEC);
	StructureType<JigsawStructure> JIGSAW = register("jigsaw", () -> JigsawStructure.CODEC);
	StructureType<OceanMonumentStructure> OCEAN_MONUMENT = register("ocean_monument", () -> OceanMonumentStructure.CODEC);

	MapCodec<S> codec();

	static <S extends Structure> StructureType<S> register(String name, StructureType<S> type) { return Registry.register(BuiltInRegistries.STRUCTURE_TYPE, Identifier.withDefaultNamespace(name), type); }
}
