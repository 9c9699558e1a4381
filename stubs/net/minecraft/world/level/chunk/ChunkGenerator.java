// Stand-in for Minecraft.
package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class ChunkGenerator {
	/**
	 * Decodes only type noise and throws on any other, whereas Minecraft also has flat and debug
	 * generators.
	 */
	public static final Codec<ChunkGenerator> CODEC = Identifier.CODEC.dispatch("type", g -> Identifier.withDefaultNamespace("noise"), t -> {
		if (!t.equals(Identifier.withDefaultNamespace("noise"))) throw new IllegalArgumentException("Unknown chunk generator " + t);
		return NoiseBasedChunkGenerator.CODEC;
	});
	protected final BiomeSource biomeSource;
	public final StructureTemplateManager templates = new StructureTemplateManager();
	private final Map<Structure, Map<Long, Optional<StructureStart>>> starts = new HashMap<>();

	protected ChunkGenerator(BiomeSource biomeSource) { this.biomeSource = biomeSource; }
	public BiomeSource getBiomeSource() { return biomeSource; }
	public abstract int getSeaLevel();
	public abstract NoiseColumn getBaseColumn(int x, int z, BlockGetter height, RandomState random);
	// The first free height of the column, fluid counted as ground.
	public int getBaseHeight(int x, int z, BlockGetter height, RandomState random) {
		NoiseColumn c = getBaseColumn(x, z, height, random);
		int y = height.getMaxY();
		while (y > height.getMinY() && c.getBlock(y).isAir()) y--;
		return y + 1;
	}
	public Holder<Biome> getBiome(int x, int y, int z, long seed) { return biomeSource.getNoiseBiome(x >> 2, y >> 2, z >> 2, new RandomState(seed).sampler()); }

	public void generate(WorldGenLevel level, ChunkAccess chunk) { fillFromNoise(chunk, level.getSeed()); applyBiomeDecoration(level, chunk); }

	// Terrain only, straight into the chunk.
	public void fillFromNoise(ChunkAccess chunk, long seed) {
		ChunkPos cp = chunk.getPos();
		for (int x = cp.getMinBlockX(); x <= cp.getMaxBlockX(); x++) for (int z = cp.getMinBlockZ(); z <= cp.getMaxBlockZ(); z++) {
			NoiseColumn column = getBaseColumn(x, z, chunk, new RandomState(seed));
			for (int y = chunk.getMinY(); y <= chunk.getMaxY(); y++) {
				BlockState s = column.getBlock(y);
				if (!s.isAir()) chunk.setBlockState(new BlockPos(x, y, z), s);
			}
		}
	}

	// The chunk's structure starts and references, then step by step the structure pieces crossing it and the features of every biome in it, through the level.
	public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk) {
		long seed = level.getSeed();
		ChunkPos cp = chunk.getPos();
		BoundingBox box = new BoundingBox(cp.getMinBlockX(), chunk.getMinY(), cp.getMinBlockZ(), cp.getMaxBlockX(), chunk.getMaxY(), cp.getMaxBlockZ());
		RandomSource random = RandomSource.create(seed ^ cp.toLong());
		List<StructureStart> starts = starts(level, s -> true, cp, 8);
		Set<Biome> biomes = new LinkedHashSet<>();
		for (int y = chunk.getMinY(); y <= chunk.getMaxY(); y += 4) for (int i = 0; i < 16; i++) biomes.add(chunk.getNoiseBiome(cp.x() * 4 + i % 4, y >> 2, cp.z() * 4 + i / 4).value());
		for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) {
			for (StructureStart start : starts) {
				if (start.structure().settings().step() != step) continue;
				if (start.chunkPos().equals(cp)) chunk.setStartForStructure(start.structure(), start);
				if (!start.getBoundingBox().intersects(box)) continue;
				chunk.addReferenceForStructure(start.structure(), start.chunkPos().toLong());
				start.placeInChunk(level, new StructureManager(level), this, random, box, cp);
			}
			Set<Holder<PlacedFeature>> features = new LinkedHashSet<>();
			for (Biome b : biomes) if (step.ordinal() < b.features().size()) features.addAll(b.features().get(step.ordinal()));
			for (Holder<PlacedFeature> feature : features) {
				// Each feature is placed once, at a random column's WORLD_SURFACE_WG height, with
				// one random shared by all steps, whereas in Minecraft placement modifiers pick
				// count and positions and each feature is reseeded.
				int x = cp.getMinBlockX() + random.nextInt(16), z = cp.getMinBlockZ() + random.nextInt(16);
				feature.value().place(level, this, random, new BlockPos(x, level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z), z));
			}
		}
	}

	// Structure starts of the level's structure sets within `radius` chunks: one candidate chunk per spacing x spacing cell.
	public List<StructureStart> starts(WorldGenLevel level, Predicate<Holder<Structure>> which, ChunkPos at, int radius) {
		List<StructureStart> out = new ArrayList<>();
		long seed = level.getSeed();
		level.registryAccess().lookupOrThrow(Registries.STRUCTURE_SET).stream().forEach(set -> {
			int s = set.placement().spacing();
			for (int gx = Math.floorDiv(at.x() - radius, s); gx <= Math.floorDiv(at.x() + radius, s); gx++)
				for (int gz = Math.floorDiv(at.z() - radius, s); gz <= Math.floorDiv(at.z() + radius, s); gz++) {
					Random r = new Random(seed + gx * 341873128712L + gz * 132897987541L + set.placement().salt());
					ChunkPos c = new ChunkPos(gx * s + r.nextInt(s - set.placement().separation()), gz * s + r.nextInt(s - set.placement().separation()));
					Holder<Structure> h = set.pick(r);
					if (c.distance(at) <= radius && which.test(h) && r.nextFloat() < set.placement().frequency()) starts.computeIfAbsent(h.value(), k -> new HashMap<>()).computeIfAbsent(c.toLong(), k -> h.value()
						.generate(level.registryAccess(), this, new RandomState(seed), templates, seed, c, level)).ifPresent(out::add);
				}
		});
		return out;
	}

	// The locate position of the placement of the nearest start's structure set.
	public BlockPos findNearestMapStructure(WorldGenLevel level, HolderSet<Structure> structures, BlockPos pos, int radius) {
		// Returns the position alone, or null when nothing is found, whereas Minecraft's returns a
		// pair of position and structure holder.
		var sets = level.registryAccess().lookupOrThrow(Registries.STRUCTURE_SET);
		return starts(level, structures::contains, new ChunkPos(pos), radius).stream().map(s -> sets.stream().filter(set -> set.structures().stream()
				.anyMatch(e -> e.structure().value() == s.structure())).findFirst().orElseThrow().placement().getLocatePos(s.chunkPos()))
			.min(Comparator.comparingDouble(p -> p.distSqr(pos))).orElse(null);
	}
}
