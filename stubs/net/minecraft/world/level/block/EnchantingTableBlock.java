// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class EnchantingTableBlock extends Block implements EntityBlock {
	public EnchantingTableBlock(Properties properties) { super(properties); }
	/**
	 * Creates a plain BlockEntity, unlike Minecraft's dedicated enchanting-table entity with its
	 * book animation and custom name.
	 */
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return BlockEntityTypes.ENCHANTING_TABLE.create(pos, state); }
	protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
		return new SimpleMenuProvider((i, inv, p) -> new EnchantmentMenu(i, inv, ContainerLevelAccess.create(level, pos)), Component.translatable("container.enchant"));
	}
	@Override protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		MenuProvider menu = getMenuProvider(state, level, pos);
		if (menu != null && !level.isClientSide()) player.openMenu(menu);
		return InteractionResult.SUCCESS;
	}
}
