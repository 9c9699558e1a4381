// Stand-in for Minecraft.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public record Biome(boolean hasPrecipitation, float temperature, List<Holder<PlacedFeature>> features) {
	public static final Codec<Biome> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
		Codec.BOOL.optionalFieldOf("has_precipitation", true).forGetter(Biome::hasPrecipitation),
		Codec.FLOAT.optionalFieldOf("temperature", 0.5f).forGetter(Biome::temperature),
		PlacedFeature.CODEC.listOf().optionalFieldOf("features", List.of()).forGetter(Biome::features)).apply(i, Biome::new));
	public static final Codec<Holder<Biome>> CODEC = RegistryAccess.holderCodec(Registries.BIOME);
	public float getBaseTemperature() { return temperature; }
}
