// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
	public static final Codec<Structure> CODEC = BuiltInRegistries.STRUCTURE_TYPE.byNameCodec().<Structure>dispatch("type", Structure::type, t -> t.codec());
	protected final StructureSettings settings;

	protected Structure(StructureSettings settings) { this.settings = settings; }
	public StructureSettings settings() { return settings; }
	public abstract StructureType<?> type();
	protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

	// "biomes": a list of biomes, or "#" and a biome tag
	public static final Codec<List<Holder<Biome>>> BIOMES = Codec.of(l -> Biome.CODEC.listOf().write(l), d -> d instanceof String s ? RegistryAccess.current.<Biome>lookupOrThrow(Registries.BIOME)
		.getOrCreateTag(TagKey.create(Registries.BIOME, Identifier.parse(s.substring(1)))).contents() : Biome.CODEC.listOf().read(d));

	public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> settingsCodec(RecordCodecBuilder.Instance<S> i) { return StructureSettings.CODEC.forGetter(Structure::settings); }
	public static <S extends Structure> MapCodec<S> simpleCodec(Function<StructureSettings, S> make) { return StructureSettings.CODEC.xmap(make, Structure::settings); }

	public Optional<GenerationStub> findValidGenerationPoint(GenerationContext c) {
		return findGenerationPoint(c).filter(s -> settings.biomes().contains(c.biomeSource().getNoiseBiome(
			s.position().getX() >> 2, s.position().getY() >> 2, s.position().getZ() >> 2, c.randomState().sampler())));
	}

	public Optional<StructureStart> generate(RegistryAccess access, ChunkGenerator generator, RandomState randomState, StructureTemplateManager templates, long seed, ChunkPos pos, BlockGetter height) {
		// The random is seeded differently from Minecraft's large-feature seed, so the same seed
		// gives other layouts.
		GenerationContext c = new GenerationContext(access, generator, generator.getBiomeSource(), randomState, templates, RandomSource.create(seed ^ pos.toLong() * 341873128712L), seed, pos, height);
		// An empty Optional is returned here where Minecraft returns StructureStart.INVALID_START.
		return findValidGenerationPoint(c).map(s -> new StructureStart(this, pos, s.getPiecesBuilder().pieces)).filter(s -> !s.pieces().isEmpty());
	}

	public record StructureSettings(List<Holder<Biome>> biomes, GenerationStep.Decoration step) {
		/**
		 * Biomes default to an empty list, so such a structure never passes
		 * findValidGenerationPoint, whereas Minecraft requires the field.
		 */
		public static final MapCodec<StructureSettings> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(BIOMES.optionalFieldOf("biomes", List.of()).forGetter(StructureSettings::biomes),
			GenerationStep.Decoration.CODEC.fieldOf("step").forGetter(StructureSettings::step)).apply(i, StructureSettings::new));
	}

	public record GenerationContext(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, BiomeSource biomeSource, RandomState randomState,
		StructureTemplateManager structureTemplateManager, RandomSource random, long seed, ChunkPos chunkPos, BlockGetter heightAccessor) {}

	public record GenerationStub(BlockPos position, Either<Consumer<StructurePiecesBuilder>, StructurePiecesBuilder> generator) {
		public GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) { this(position, Either.left(generator)); }
		public StructurePiecesBuilder getPiecesBuilder() {
			return generator.right().orElseGet(() -> { StructurePiecesBuilder b = new StructurePiecesBuilder(); generator.left().orElseThrow().accept(b); return b; });
		}
	}
}
