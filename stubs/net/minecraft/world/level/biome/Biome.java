// Stand-in for Minecraft.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

// features: a list per generation step
public record Biome(MobSpawnSettings getMobSettings, List<List<Holder<PlacedFeature>>> features) {
	/**
	 * Only spawners and features are decoded; Minecraft also reads climate, effects and carvers.
	 */
	public static final Codec<Biome> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(MobSpawnSettings.CODEC.forGetter(Biome::getMobSettings),
		PlacedFeature.CODEC.listOf().listOf().fieldOf("features").forGetter(Biome::features)).apply(i, Biome::new));
	public static final Codec<Holder<Biome>> CODEC = RegistryAccess.holderCodec(Registries.BIOME);
}
