// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.*;

public class ChestBlockEntity extends BlockEntity {
	private final SimpleContainer items = new SimpleContainer(27);
	public ChestBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityTypes.CHEST, pos, state); }
	public int getContainerSize() { return items.getContainerSize(); }
	public ItemStack getItem(int slot) { return items.getItem(slot); }
	public void setItem(int slot, ItemStack stack) { items.setItem(slot, stack); setChanged(); }
	public ResourceKey<LootTable> lootTable;
	public long lootTableSeed;
	public void setLootTable(ResourceKey<LootTable> table, long seed) { lootTable = table; lootTableSeed = seed; setChanged(); }
	// on first opening: filled from its loot table, which is then spent
	public void unpackLootTable() {
		if (lootTable == null || !(level instanceof ServerLevel l)) return;
		var loot = LootTable.get(l, lootTable).getRandomItems(new LootContext(l, RandomSource.create(lootTableSeed)), null);
		lootTable = null;
		// Items go into slots from 0 in order, unlike Minecraft, which scatters and splits stacks
		// across random slots.
		for (int i = 0; i < loot.size(); i++) setItem(i, loot.get(i));
	}
}
