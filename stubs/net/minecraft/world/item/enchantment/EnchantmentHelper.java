// Stand-in for Minecraft.
package net.minecraft.world.item.enchantment;

import java.util.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.item.*;

public final class EnchantmentHelper {
	public static int getItemEnchantmentLevel(Holder<Enchantment> e, ItemStack s) { return s.getEnchantments().getLevel(e); }
	public static int processDurabilityChange(ServerLevel l, ItemStack s, int damage) {
		float chance = 0;
		for (var e : s.getEnchantments().levels().entrySet()) chance += e.getKey().value().effect("minecraft:item_damage", e.getValue());
		int kept = 0;
		for (int i = 0; i < damage; i++) if (l.getRandom().nextFloat() >= chance) kept++;
		return kept;
	}
	public static ItemStack enchantItem(RandomSource r, ItemStack s, int cost, RegistryAccess reg, Optional<HolderSet<Enchantment>> options) {
		Stream<Holder<Enchantment>> all = options.map(HolderSet::stream).orElseGet(() -> reg.lookupOrThrow(Registries.ENCHANTMENT).listElements().map(Holder.class::cast));
		var list = selectEnchantment(r, s, cost, all);
		// The enchanted book is a new stack here, so any other data on the book is lost.
		if (s.is(Items.BOOK)) s = new ItemStack(Items.ENCHANTED_BOOK, s.getCount());
		for (var i : list) add(s, i);
		return s;
	}
	public static void add(ItemStack s, EnchantmentInstance i) {
		var t = s.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
		s.set(t, s.getOrDefault(t, ItemEnchantments.EMPTY).with(i.enchantment(), i.level()));
	}
	public static ItemStack createBook(EnchantmentInstance i) { ItemStack s = new ItemStack(Items.ENCHANTED_BOOK); add(s, i); return s; }
	public static List<EnchantmentInstance> selectEnchantment(RandomSource r, ItemStack s, int cost, Stream<Holder<Enchantment>> options) {
		List<EnchantmentInstance> out = new ArrayList<>();
		int v = s.getOrDefault(DataComponents.ENCHANTABLE, 0);
		if (v <= 0) return out;
		cost += 1 + r.nextInt(v / 4 + 1) + r.nextInt(v / 4 + 1);
		cost = Math.max(1, Math.round(cost + cost * (r.nextFloat() + r.nextFloat() - 1) * 0.15f));
		List<EnchantmentInstance> avail = getAvailableEnchantmentResults(cost, s, options);
		while (!avail.isEmpty()) {
			int w = r.nextInt(avail.stream().mapToInt(EnchantmentHelper::weight).sum());
			var pick = avail.get(0);
			for (var i : avail) if ((w -= weight(i)) < 0) { pick = i; break; }
			out.add(pick);
			var p = pick.enchantment();
			avail.removeIf(i -> !Enchantment.areCompatible(i.enchantment(), p));
			if (r.nextInt(50) > cost) break;
			cost /= 2;
		}
		return out;
	}
	static int weight(EnchantmentInstance i) { return i.enchantment().value().definition().weight(); }
	public static List<EnchantmentInstance> getAvailableEnchantmentResults(int cost, ItemStack s, Stream<Holder<Enchantment>> options) {
		List<EnchantmentInstance> out = new ArrayList<>();
		boolean book = s.is(Items.BOOK);
		// Non-book items are filtered by supported items here; Minecraft filters them by primary
		// items.
		options.filter(h -> book || h.value().isSupportedItem(s)).forEach(h -> {
			var d = h.value().definition();
			for (int l = d.maxLevel(); l >= 1; l--) if (cost >= d.minCost().calculate(l) && cost <= d.maxCost().calculate(l)) { out.add(new EnchantmentInstance(h, l)); break; }
		});
		return out;
	}
}
