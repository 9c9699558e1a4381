// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.*;

public class Inventory {
	/**
	 * Holds 36 slots; Minecraft's inventory also counts armor and offhand, 41 in all.
	 */
	private final ItemStack[] items = new ItemStack[36];
	public int selected;
	public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }
	public int getContainerSize() { return 36; }
	public ItemStack getItem(int i) { return items[i]; }
	public void setItem(int i, ItemStack s) { items[i] = s; }
	public ItemStack getSelectedItem() { return items[selected]; }
	public boolean add(ItemStack s) {
		for (ItemStack t : items) if (!t.isEmpty() && ItemStack.isSameItemSameComponents(t, s)) { int n = Math.min(s.getCount(), t.getMaxStackSize() - t.getCount()); t.grow(n); s.shrink(n); }
		for (int i = 0; i < 36 && !s.isEmpty(); i++) if (items[i].isEmpty()) { items[i] = s.copy(); s.setCount(0); }
		return s.isEmpty();
	}
	public int countItem(Item it) { int n = 0; for (ItemStack s : items) if (s.is(it)) n += s.getCount(); return n; }
}
