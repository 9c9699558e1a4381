// Stand-in for Minecraft.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public record ItemCost(ItemLike item, int count) {
	public ItemStack itemStack() { return new ItemStack(item, count); }
}
