// Stand-in for Minecraft.
package net.minecraft.world.level.biome;

import com.mojang.serialization.*;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public abstract class BiomeSource {
	public static final Codec<BiomeSource> CODEC = BuiltInRegistries.BIOME_SOURCE.byNameCodec().dispatch("type", BiomeSource::codec, c -> c);

	protected abstract MapCodec<? extends BiomeSource> codec();
	protected abstract Stream<Holder<Biome>> collectPossibleBiomes();
	public abstract BiomeResolver createResolver(Climate.Sampler sampler);
	public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) { return createResolver(sampler).getNoiseBiome(x, y, z); }
}
