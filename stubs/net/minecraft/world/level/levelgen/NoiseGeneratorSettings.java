// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record NoiseGeneratorSettings(BlockState defaultBlock, BlockState defaultFluid, int seaLevel, int minY) {
	// a block state as {"Name": "namespace:block"}
	public static final Codec<BlockState> STATE = BuiltInRegistries.BLOCK.byNameCodec().fieldOf("Name").codec().xmap(Block::defaultBlockState, BlockState::getBlock);
	public static final Codec<NoiseGeneratorSettings> CODEC = RecordCodecBuilder.create(i -> i.group(
		STATE.fieldOf("default_block").forGetter(NoiseGeneratorSettings::defaultBlock),
		STATE.fieldOf("default_fluid").forGetter(NoiseGeneratorSettings::defaultFluid),
		Codec.INT.optionalFieldOf("sea_level", 63).forGetter(NoiseGeneratorSettings::seaLevel),
		Codec.INT.fieldOf("min_y").codec().fieldOf("noise").forGetter(NoiseGeneratorSettings::minY)).apply(i, NoiseGeneratorSettings::new));
}
