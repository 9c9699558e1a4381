// Stand-in for Minecraft.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public record Biome(List<Holder<PlacedFeature>> features) {
	public static final Codec<Biome> DIRECT_CODEC = PlacedFeature.CODEC.listOf().optionalFieldOf("features", List.of()).xmap(Biome::new, Biome::features).codec();
	public static final Codec<Holder<Biome>> CODEC = RegistryAccess.holderCodec(Registries.BIOME);
}
