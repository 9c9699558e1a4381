// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.*;

public class ItemCooldowns {
	/**
	 * Keyed by item here; Minecraft keys by cooldown group.
	 */
	final Map<Item, Integer> ends = new HashMap<>();
	int now;
	public void tick() { now++; ends.values().removeIf(e -> e <= now); }
	public boolean isOnCooldown(ItemStack s) { return ends.containsKey(s.getItem()); }
	public void addCooldown(ItemStack s, int ticks) { ends.put(s.getItem(), now + ticks); }
}
