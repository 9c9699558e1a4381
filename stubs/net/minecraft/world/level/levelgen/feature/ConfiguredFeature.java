// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;

public record ConfiguredFeature(Feature feature) {
	public static final Codec<ConfiguredFeature> CODEC = BuiltInRegistries.FEATURE_TYPE.byNameCodec().<Feature>dispatch("type", Feature::codec, c -> c).xmap(ConfiguredFeature::new, ConfiguredFeature::feature);
}
