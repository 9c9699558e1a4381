// Stand-in for Minecraft.
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;
import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.*;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
	private static final Map<ResourceKey<?>, Registry<?>> ALL = new HashMap<>();
	/**
	 * All of these are plain registries with no default entry, unlike Minecraft, whose fluid,
	 * block, item and entity type registries fall back to a default for unknown ids.
	 */
	public static final Registry<Fluid> FLUID = make("fluid");
	public static final Registry<Block> BLOCK = make("block");
	public static final Registry<Item> ITEM = make("item");
	public static final Registry<EntityType<?>> ENTITY_TYPE = make("entity_type");
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = make("block_entity_type");
	public static final Registry<SoundEvent> SOUND_EVENT = make("sound_event");
	public static final Registry<ParticleOptions> PARTICLE_TYPE = make("particle_type");
	public static final Registry<MobEffect> MOB_EFFECT = make("mob_effect");
	public static final Registry<Attribute> ATTRIBUTE = make("attribute");
	public static final Registry<VillagerProfession> VILLAGER_PROFESSION = make("villager_profession");
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = make("creative_mode_tab");
	public static final Registry<MapCodec<? extends BiomeSource>> BIOME_SOURCE = make("worldgen/biome_source");
	public static final Registry<MapCodec<? extends Feature>> FEATURE_TYPE = make("worldgen/feature");
	public static final Registry<StructureType<?>> STRUCTURE_TYPE = make("worldgen/structure_type");
	public static final Registry<StructurePieceType> STRUCTURE_PIECE = make("worldgen/structure_piece");
	private static <T> Registry<T> make(String path) { Registry<T> r = new Registry<>(Registries.<T>key(path)); ALL.put(r.key(), r); return r; }
	public static Registry<?> registry(ResourceKey<?> key) { return ALL.get(key); }
	static {
		// Vanilla content registers as its class loads, so load those classes now.
		for (String c : ("sounds.SoundEvents core.particles.ParticleTypes world.level.material.Fluids world.level.block.Blocks world.item.Items world.level.block.entity.BlockEntityTypes "
			+ "world.entity.EntityTypes world.entity.ai.attributes.Attributes world.effect.MobEffects world.entity.npc.villager.VillagerProfession world.level.levelgen.structure.StructureType world.item.CreativeModeTabs world.level.biome.CheckerboardColumnBiomeSource").split(" "))
			try { Class.forName("net.minecraft." + c); } catch (ClassNotFoundException e) {}
	}
}
