// Stand-in for Minecraft.
package net.minecraft.world.item.trading;

import java.util.*;
import net.minecraft.world.item.*;

public class MerchantOffer {
	final ItemCost costA; final Optional<ItemCost> costB; final ItemStack result;
	public MerchantOffer(ItemCost a, ItemStack r, int max, int xp, float m) { this(a, Optional.empty(), r, max, xp, m); }
	/**
	 * Uses, xp and multiplier are ignored here, unlike Minecraft's MerchantOffer.
	 */
	public MerchantOffer(ItemCost a, Optional<ItemCost> b, ItemStack r, int max, int xp, float m) { costA = a; costB = b; result = r; }
	public ItemStack getBaseCostA() { return costA.itemStack(); }
	public ItemStack getCostB() { return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY); }
	public ItemStack getResult() { return result; }
}
