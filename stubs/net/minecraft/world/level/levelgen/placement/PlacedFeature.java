// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

/**
 * Holds no placement modifiers, whereas Minecraft's PlacedFeature carries that list, which decides
 * count and positions.
 */
public record PlacedFeature(Holder<ConfiguredFeature> feature) {
	public static final Codec<Holder<PlacedFeature>> CODEC = RegistryAccess.holderCodec(Registries.PLACED_FEATURE);
	public static final Codec<PlacedFeature> DIRECT_CODEC = RegistryAccess.holderCodec(Registries.CONFIGURED_FEATURE).fieldOf("feature").codec().xmap(PlacedFeature::new, PlacedFeature::feature);
	public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) { return feature.value().feature().place(level, generator, random, origin); }
}
