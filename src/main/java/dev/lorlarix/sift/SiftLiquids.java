/*
 * Converts water and lava into ichor at the same fluid level, drains waterlogged blocks, and
 * returns any other state unchanged.
 */
package dev.lorlarix.sift;

import mielon.thesift.fluid.ModFluids;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class SiftLiquids {
	public static BlockState map(BlockState state) {
		// LEVEL 0 is a source, so sources stay sources and flowing fluid keeps its height.
		if (state.is(Blocks.WATER) || state.is(Blocks.LAVA))
			return ModFluids.ICHOR_BLOCK.defaultBlockState().setValue(LiquidBlock.LEVEL,
				state.getValue(LiquidBlock.LEVEL));
		return state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED)
			? state.setValue(BlockStateProperties.WATERLOGGED, false)
			: state;
	}
}
