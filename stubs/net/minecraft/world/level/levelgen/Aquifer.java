// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public interface Aquifer {
	interface FluidPicker {
		FluidStatus computeFluid(int x, int y, int z);
	}

	record FluidStatus(int fluidLevel, BlockState fluidType) {
		public BlockState at(int y) { return y < fluidLevel ? fluidType : Blocks.AIR.defaultBlockState(); }
	}
}
