// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class CropBlock extends Block implements BonemealableBlock {
	public static final IntegerProperty AGE = BlockStateProperties.AGE_7;
	public CropBlock(Properties properties) { super(properties); }
	protected IntegerProperty getAgeProperty() { return AGE; }
	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(getAgeProperty()); }
	public int getMaxAge() { List<Integer> v = getAgeProperty().getPossibleValues(); return v.get(v.size() - 1); }
	public int getAge(BlockState state) { return state.getValue(getAgeProperty()); }
	public BlockState getStateForAge(int age) { return defaultBlockState().setValue(getAgeProperty(), age); }
	public final boolean isMaxAge(BlockState state) { return getAge(state) >= getMaxAge(); }
	protected boolean mayPlaceOn(BlockState soil, BlockGetter level, BlockPos pos) { return soil.is(Blocks.FARMLAND); }
	/**
	 * Only the soil is checked; Minecraft also requires enough light or a view of the sky.
	 */
	@Override protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return mayPlaceOn(level.getBlockState(pos.below()), level, pos.below()); }
	@Override protected boolean isRandomlyTicking(BlockState state) { return !isMaxAge(state); }
	@Override protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		// Growth chance is a fixed 1 in 5 here, unlike Minecraft, where it depends on farmland
		// moisture and neighbouring crops.
		if (!isMaxAge(state) && level.getRawBrightness(pos, 0) >= 9 && random.nextInt(5) == 0) level.setBlock(pos, getStateForAge(getAge(state) + 1), UPDATE_CLIENTS);
	}
	public void growCrops(Level level, BlockPos pos, BlockState state) { level.setBlock(pos, getStateForAge(Math.min(getMaxAge(), getAge(state) + 2 + level.getRandom().nextInt(4))), UPDATE_CLIENTS); }
	@Override public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state, BonemealSource source) { return !isMaxAge(state); }
	@Override public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) { return true; }
	@Override public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) { growCrops(level, pos, state); }
}
