// Stand-in for The Sift.
package mielon.thesift.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class CharoiteEnchanting {
	public static boolean blocksAnvil(ItemStack left, ItemStack right) {
		return BuiltInRegistries.ITEM.getKey(left.getItem()).getNamespace().equals("the_sift") && right.is(Items.ENCHANTED_BOOK);
	}
}
