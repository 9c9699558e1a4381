/*
 * Maps a fixed, ordered list of six or eight biomes onto positions using only climate noise and
 * height, so each list index is a role. Index 4 covers blocks below height 48, 5 covers
 * high-weirdness dry ground, 3 covers inland or cold land, 1 is humid, 2 is warm and 0 is the
 * rest. In the eight-biome form, 6 and 7 are shallow and deep ocean. The codec rejects any other
 * list length.
 */
package dev.lorlarix.sift;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

public final class GardenBiomeSource extends BiomeSource {
    public static final MapCodec<GardenBiomeSource> CODEC = Biome.CODEC.listOf().fieldOf("biomes")
            .flatXmap(biomes -> biomes.size() != 6 && biomes.size() != 8
                    ? DataResult.error(() -> "Gardens biome source requires six legacy or eight current ordered biomes")
                    : DataResult.success(new GardenBiomeSource(biomes)), source -> DataResult.success(source.biomes));
    public final List<Holder<Biome>> biomes;

    public GardenBiomeSource(List<Holder<Biome>> biomes) { this.biomes = List.copyOf(biomes); }

    public static void initialize() { Registry.register(BuiltInRegistries.BIOME_SOURCE, SiftEnchants.id("gardens"), CODEC); }
    @Override protected MapCodec<? extends BiomeSource> codec() { return CODEC; }
    @Override protected Stream<Holder<Biome>> collectPossibleBiomes() { return biomes.stream(); }

    @Override public BiomeResolver createResolver(Climate.Sampler sampler) {
        return (x, y, z) -> {
            // Climate is sampled at a fixed y argument of 16, so it varies only with x and z. The
            // y passed in is in quarter-block units and is multiplied by 4 to get block height:
            // quart 10 is block 40, which gives index 4 unless the ocean test matched first.
            Climate.TargetPoint point = sampler.sample(x, 16, z);
            // the two ocean biomes only exist in the eight-biome layout
            if (biomes.size() == 8 && point.continentalness() < -1100 && y * 4 >= 32) return biomes.get(point.continentalness() < -3500 ? 7 : 6);
            if (y * 4 < 48) return biomes.get(4);
            if (y * 4 >= 48 && point.weirdness() > 4_000 && point.humidity() < 1_200) return biomes.get(5);
            if (point.continentalness() > 3_500 || point.temperature() < -2_500) return biomes.get(3);
            if (point.humidity() > 1_200) return biomes.get(1);
            return point.temperature() > 1_000 ? biomes.get(2) : biomes.get(0);
        };
    }
}
