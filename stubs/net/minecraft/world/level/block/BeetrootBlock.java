// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.*;

public class BeetrootBlock extends CropBlock {
	public static final IntegerProperty AGE = BlockStateProperties.AGE_3;
	/**
	 * Missing Minecraft's skip of a third of random ticks.
	 */
	public BeetrootBlock(Properties properties) { super(properties); }
	@Override protected IntegerProperty getAgeProperty() { return AGE; }
}
