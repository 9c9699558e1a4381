// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class LeavesBlock extends Block {
	public static final IntegerProperty DISTANCE = BlockStateProperties.DISTANCE;
	public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT, WATERLOGGED = BlockStateProperties.WATERLOGGED;
	protected final AmbientLeavesBlockSoundPlayer ambientSound;
	public LeavesBlock(Properties properties) { this(AmbientLeavesBlockSoundPlayer.noAmbientSound(), properties); }
	public LeavesBlock(AmbientLeavesBlockSoundPlayer ambientSound, Properties properties) {
		super(properties);
		this.ambientSound = ambientSound;
		registerDefaultState(defaultBlockState().setValue(DISTANCE, 7));
	}
	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(DISTANCE, PERSISTENT, WATERLOGGED); }
	private static boolean decaying(BlockState s) { return !s.getValue(PERSISTENT) && s.getValue(DISTANCE) == 7; }
	@Override protected boolean isRandomlyTicking(BlockState state) { return decaying(state); }
	@Override protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		if (!decaying(state)) return;
		// Unlike Minecraft, which spreads distance through connected leaves, this counts straight
		// Manhattan steps to any pillar block within 6 on each axis, whether or not leaves join
		// them.
		int d = 7;
		// Logs are the pillar blocks; distance is counted in steps to the nearest one.
		for (BlockPos q : BlockPos.betweenClosed(pos.offset(-6, -6, -6), pos.offset(6, 6, 6)))
			if (level.getBlockState(q).getBlock() instanceof RotatedPillarBlock) d = Math.min(d, Math.abs(q.getX() - pos.getX()) + Math.abs(q.getY() - pos.getY()) + Math.abs(q.getZ() - pos.getZ()));
		if (d < 7) level.setBlock(pos, state.setValue(DISTANCE, d), UPDATE_CLIENTS); else level.destroyBlock(pos, true);
	}
	@Override public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState().setValue(PERSISTENT, true); }
}
