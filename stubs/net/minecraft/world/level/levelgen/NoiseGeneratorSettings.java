// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

// surface: the block the surface rule puts on the top floor, in the one form the data uses (a minecraft:condition on a floor minecraft:stone_depth at offset 0 running a minecraft:block)
public record NoiseGeneratorSettings(BlockState defaultBlock, BlockState defaultFluid, int seaLevel, int minY, Optional<BlockState> surface) {
	// a block state as {"Name": "namespace:block"}
	public static final Codec<BlockState> STATE = BuiltInRegistries.BLOCK.byNameCodec().fieldOf("Name").codec().xmap(Block::defaultBlockState, BlockState::getBlock);
	/**
	 * This stub ignores block properties and always gives the default state; Minecraft's state
	 * codec reads them.
	 */
	public static final Codec<NoiseGeneratorSettings> CODEC = RecordCodecBuilder.create(i -> i.group(
		STATE.fieldOf("default_block").forGetter(NoiseGeneratorSettings::defaultBlock),
		STATE.fieldOf("default_fluid").forGetter(NoiseGeneratorSettings::defaultFluid),
		Codec.INT.optionalFieldOf("sea_level", 63).forGetter(NoiseGeneratorSettings::seaLevel),
		Codec.INT.fieldOf("min_y").codec().fieldOf("noise").forGetter(NoiseGeneratorSettings::minY),
		STATE.fieldOf("result_state").codec().optionalFieldOf("then_run").codec().fieldOf("surface_rule").forGetter(NoiseGeneratorSettings::surface)).apply(i, NoiseGeneratorSettings::new));
}
