// Stand-in for Minecraft.
package net.minecraft.world.level.biome;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

// The biomes in turn, in squares of 2^scale quarts.
public class CheckerboardColumnBiomeSource extends BiomeSource {
	public static final MapCodec<CheckerboardColumnBiomeSource> CODEC = Registry.register(BuiltInRegistries.BIOME_SOURCE, Identifier.withDefaultNamespace("checkerboard"),
		RecordCodecBuilder.mapCodec(i -> i.group(Biome.CODEC.listOf().fieldOf("biomes").forGetter(s -> s.biomes),
			Codec.INT.optionalFieldOf("scale", 2).forGetter(s -> s.scale)).apply(i, CheckerboardColumnBiomeSource::new)));
	private final List<Holder<Biome>> biomes;
	private final int scale;

	public CheckerboardColumnBiomeSource(List<Holder<Biome>> biomes, int scale) { this.biomes = biomes; this.scale = scale; }
	protected MapCodec<? extends BiomeSource> codec() { return CODEC; }
	protected Stream<Holder<Biome>> collectPossibleBiomes() { return biomes.stream(); }
	/**
	 * Shifts by scale itself; Minecraft shifts by scale plus 2, so its squares are four times
	 * wider along each axis.
	 */
	public BiomeResolver createResolver(Climate.Sampler sampler) { return (x, y, z) -> biomes.get(Math.floorMod((x >> scale) + (z >> scale), biomes.size())); }
}
