// Stand-in for Minecraft.
package net.minecraft.world.item.enchantment;

import java.util.*;
import net.minecraft.core.*;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
	public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
	public int getLevel(Holder<Enchantment> e) { return levels.getOrDefault(e, 0); }
	public Set<Holder<Enchantment>> keySet() { return levels.keySet(); }
	public boolean isEmpty() { return levels.isEmpty(); }
	public ItemEnchantments with(Holder<Enchantment> e, int lvl) {
		Map<Holder<Enchantment>, Integer> m = new LinkedHashMap<>(levels);
		if (lvl > 0) m.put(e, Math.max(lvl, getLevel(e))); else m.remove(e);
		return new ItemEnchantments(m);
	}
}
