// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class AnvilBlock extends Block {
	/**
	 * Lacks Minecraft's facing property and falling, so placement and gravity do nothing here.
	 */
	public AnvilBlock(Properties properties) { super(properties); }
	@Override protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		if (!level.isClientSide()) player.openMenu(new SimpleMenuProvider((i, inv, p) -> new AnvilMenu(i, inv, ContainerLevelAccess.create(level, pos)), Component.translatable("container.repair")));
		return InteractionResult.SUCCESS;
	}
}
