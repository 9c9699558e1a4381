/*
 * Treats a block as letting light through only when the shadowlessIslands setting is on, the block
 * sits at y 208 or above, and its registry namespace is the_sift.
 */
package dev.lorlarix.sift;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public final class SiftIslandLight {
	public static boolean transparent(BlockPos pos, BlockState state) {
		return SiftConfig.CURRENT.shadowlessIslands && pos.getY() >= 208
			&& BuiltInRegistries.BLOCK.getKey(state.getBlock()).getNamespace().equals("the_sift");
	}
}
