/*
 * Adds an enchanting table that opens a normal EnchantmentMenu only in the Sift. initialize
 * registers the block and its item and links them. The block's menu provider returns null outside
 * the Sift. Its click handler shows a message instead of the menu there. Inside the Sift it defers
 * to the vanilla handler.
 */
package dev.lorlarix.sift;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EnchantingTableBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A soul version of the vanilla enchanting table: a real {@link EnchantmentMenu}, but only usable inside
 * The Sift. Outside the Sift it only shows a message.
 */
public final class SoulTable extends EnchantingTableBlock {
	/**
	 * Set by initialize; null before it runs.
	 */
	public static SoulTable BLOCK;

	private SoulTable(final BlockBehaviour.Properties p) {
		super(p);
	}

	public static void initialize() {
		final Identifier id = SiftEnchants.id("soul_enchanting_table");
		// Copies the vanilla enchanting table's properties and adds a constant light level of 7.
		BLOCK = Registry.register(BuiltInRegistries.BLOCK, id, new SoulTable(
				BlockBehaviour.Properties.ofFullCopy(Blocks.ENCHANTING_TABLE)
						.setId(ResourceKey.create(Registries.BLOCK, id))
						.lightLevel(s -> 7)));
		final BlockItem item = Registry.register(BuiltInRegistries.ITEM, id,
				new BlockItem(BLOCK, new Item.Properties()
						.setId(ResourceKey.create(Registries.ITEM, id))
						.useBlockDescriptionPrefix()));
		// Records the block-to-item link in Item.BY_BLOCK so lookups from the block find this
		// item.
		item.registerBlocks(Item.BY_BLOCK, item);
	}

	@Override
	protected MenuProvider getMenuProvider(final BlockState s, final Level l, final BlockPos p) {
		// Null outside the Sift, so no menu can be built there.
		return SiftWorld.isSift(l)
				? new SimpleMenuProvider((i, v, u) -> new EnchantmentMenu(i, v, ContainerLevelAccess.create(l, p)),
				Component.translatable("container.sift_origins.soul_enchanting")) : null;
	}

	@Override
	protected InteractionResult useWithoutItem(final BlockState s, final Level l, final BlockPos p, final Player player, final BlockHitResult hit) {
		// The message is sent only on the server. SUCCESS is returned on both sides, so the click
		// counts as handled and no menu opens.
		if (!SiftWorld.isSift(l)) {
			if (!l.isClientSide()) player.sendOverlayMessage(Component.translatable("message.sift_origins.table_needs_sift"));
			return InteractionResult.SUCCESS;
		}
		// Inside the Sift the inherited handler opens the menu from getMenuProvider above.
		return super.useWithoutItem(s, l, p, player, hit);
	}
}
