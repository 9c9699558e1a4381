// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter {
	BlockState getBlockState(BlockPos pos);
	BlockEntity getBlockEntity(BlockPos pos);
	default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
	int getMinY();
	/**
	 * Height is fixed at 384 here; in Minecraft it comes from the dimension type.
	 */
	default int getHeight() { return 384; }
	default int getMaxY() { return getMinY() + getHeight() - 1; }
	default boolean isOutsideBuildHeight(BlockPos p) { return p.getY() < getMinY() || p.getY() > getMaxY(); }
}
