/*
 * Holds the Sift dimension's identity and checks for it. upgradeBiomes rebuilds the Sift's level
 * stem so its noise generator uses a GardenBiomeSource with eight biomes. Both isSift overloads
 * test the same identifier: one against a level's dimension key, the other against a worldgen
 * context's noise settings.
 */
package dev.lorlarix.sift;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;

/** The Sift dimension's id and key, its biome setup and checks for it. */
public final class SiftWorld {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("sift_origins", "the_sift");
    public static final ResourceKey<Level> KEY = ResourceKey.create(Registries.DIMENSION, ID);

    /**
     * Gives the Sift's noise generator the garden biome source with all 8 biomes, unless it already has it.
     */
    public static LevelStem upgradeBiomes(final LevelStem stem, final RegistryAccess registries) {
        // Stems without a noise-based generator are returned unchanged.
        if (!(stem.generator() instanceof NoiseBasedChunkGenerator noise)) return stem;
        // A garden source with a different biome count does not match here, so it is rebuilt
        // below.
        if (noise.getBiomeSource() instanceof GardenBiomeSource g && g.biomes.size() == 8) return stem;
        // Stems whose noise settings key is not this ID are returned unchanged, so other
        // dimensions pass through untouched.
        if (!noise.generatorSettings().is(ResourceKey.create(Registries.NOISE_SETTINGS, ID))) return stem;
        final Registry<Biome> biomes = registries.lookupOrThrow(Registries.BIOME);
        // These are the eight biomes the size check above expects. getOrThrow throws if any of
        // them is missing from the registry.
        final List<Holder<Biome>> list = List.of("willowheart_orchards", "ichor_marshes", "charoite_bloomfields",
                "echoing_crags", "lantern_hollows", "starfall_gardens",
                "luminous_ichor_ocean", "deep_ichor_ocean").stream()
                .map(n -> biomes.getOrThrow(ResourceKey.create(Registries.BIOME, SiftEnchants.id(n)))).toList();
        // The new stem keeps the original dimension type and noise settings; only the biome source
        // changes.
        return new LevelStem(stem.type(), new NoiseBasedChunkGenerator(new GardenBiomeSource(list), noise.generatorSettings()));
    }

    public static boolean isSift(final Level level) {
        return level.dimension().equals(KEY);
    }

    /** Worldgen check: whether the structure is generating with the Sift's noise settings. */
    public static boolean isSift(final Structure.GenerationContext ctx) {
        // Matches on noise settings, not the dimension key, because a structure context only
        // exposes its chunk generator.
        return ctx.chunkGenerator() instanceof NoiseBasedChunkGenerator noise
                && noise.generatorSettings().is(ResourceKey.create(Registries.NOISE_SETTINGS, ID));
    }
}
