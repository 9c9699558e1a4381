// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.*;

public class LiquidBlock extends Block {
	public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL;
	protected final Fluid fluid;
	public LiquidBlock(Fluid fluid, Properties properties) { super(properties); this.fluid = fluid; fluid.setBlock(this); }
	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LEVEL); }
	@Override protected FluidState getFluidState(BlockState state) { int l = state.getValue(LEVEL); return new FluidState(fluid, l == 0 || l >= 8 ? 8 : 8 - l, l == 0); }
}
