// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

// Terrain: the default block up to a surface at sea level +-10 (by continentalness), topped by the surface rule's block, the picked fluid up to sea level;
// hollows up to 10 high open from y 28, as caves are.
public class NoiseBasedChunkGenerator extends ChunkGenerator {
	public static final MapCodec<NoiseBasedChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
		BiomeSource.CODEC.fieldOf("biome_source").forGetter(ChunkGenerator::getBiomeSource),
		RegistryAccess.holderCodec(Registries.NOISE_SETTINGS).fieldOf("settings").forGetter(NoiseBasedChunkGenerator::generatorSettings)).apply(i, NoiseBasedChunkGenerator::new));
	private final Holder<NoiseGeneratorSettings> settings;

	public NoiseBasedChunkGenerator(BiomeSource biomeSource, Holder<NoiseGeneratorSettings> settings) { super(biomeSource); this.settings = settings; }
	public Holder<NoiseGeneratorSettings> generatorSettings() { return settings; }
	public int getSeaLevel() { return settings.value().seaLevel(); }

	private static Aquifer.FluidPicker createFluidPicker(NoiseGeneratorSettings settings) {
		Aquifer.FluidStatus sea = new Aquifer.FluidStatus(settings.seaLevel(), settings.defaultFluid()), lava = new Aquifer.FluidStatus(-54, Blocks.LAVA.defaultBlockState());
		return (x, y, z) -> y < Math.min(-54, settings.seaLevel()) ? lava : sea;
	}

	public int surface(int x, int z, RandomState random) { return getSeaLevel() + (int) (random.sampler().sample(x >> 2, 16, z >> 2).continentalness() / 1000); }

	public NoiseColumn getBaseColumn(int x, int z, BlockGetter height, RandomState random) {
		NoiseGeneratorSettings s = settings.value();
		int top = surface(x, z, random), hollow = 28 + (int) (random.noise(x, z, 6) / 1000);
		Aquifer.FluidPicker fluid = createFluidPicker(s);
		BlockState[] column = new BlockState[height.getHeight()];
		for (int i = 0; i < column.length; i++) {
			int y = height.getMinY() + i;
			column[i] = y < s.minY() || y >= 28 && y < hollow ? Blocks.AIR.defaultBlockState() : y < top - 1 ? s.defaultBlock() : y < top ? s.surface().orElse(s.defaultBlock()) : fluid.computeFluid(x, y, z).at(y);
		}
		return new NoiseColumn(height.getMinY(), column);
	}
}
