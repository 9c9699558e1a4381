// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import mielon.thesift.item.CharoiteEnchanting;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Blocks;

public class AnvilMenu extends AbstractContainerMenu {
	private final ContainerLevelAccess access;
	public final SimpleContainer inputSlots = new SimpleContainer(2) { public void setChanged() { createResult(); } }, resultSlots = new SimpleContainer(1);
	public AnvilMenu(int id, Inventory inv, ContainerLevelAccess a) { super(id); access = a; }
	// A book's stored enchantments that the left item supports go on it, no result if none does; The Sift's hook refuses what blocksAnvil blocks.
	public void createResult() {
		ItemStack left = inputSlots.getItem(0), right = inputSlots.getItem(1), r = left.copy();
		boolean fits = false;
		// No experience cost, renaming, repair, item merging or conflict check between
		// enchantments happens here, unlike Minecraft's anvil.
		if (!left.isEmpty() && right.is(Items.ENCHANTED_BOOK) && !(FabricLoader.getInstance().isModLoaded("the_sift") && CharoiteEnchanting.blocksAnvil(left, right)))
			for (var e : right.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY).levels().entrySet())
				if (e.getKey().value().isSupportedItem(left)) { r.enchant(e.getKey(), e.getValue()); fits = true; }
		resultSlots.setItem(0, fits ? r : ItemStack.EMPTY);
	}
	public boolean stillValid(Player p) { return access.evaluate((l, o) -> l.getBlockState(o).is(Blocks.ANVIL) && p.distanceToSqr(o.getX() + 0.5, o.getY() + 0.5, o.getZ() + 0.5) <= 64, true); }
}
