// Stand-in for Minecraft.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

public class Fluid {
	private LiquidBlock block;
	public void setBlock(LiquidBlock block) { this.block = block; }
	public boolean isSame(Fluid fluid) { return fluid == this; }
	public FluidState defaultFluidState() { return new FluidState(this, this == Fluids.EMPTY ? 0 : 8, this != Fluids.EMPTY); }
	protected void entityInside(Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effects) {}
	protected BlockState createLegacyBlock(FluidState state) {
		// There is no falling flag, while Minecraft adds 8 to the level for falling flows.
		return block == null ? Blocks.AIR.defaultBlockState() : block.defaultBlockState().setValue(LiquidBlock.LEVEL, state.isSource() ? 0 : 8 - state.getAmount());
	}
}
