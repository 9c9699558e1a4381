// Stand-in for Fabric API.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class FabricItemGroupEntries {
	private final List<ItemStack> output;

	public FabricItemGroupEntries(List<ItemStack> output) { this.output = output; }

	public void accept(ItemStack stack) { output.add(stack); }

	public void accept(ItemLike item) { accept(new ItemStack(item)); }
}
