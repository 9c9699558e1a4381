// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot.functions;

import java.util.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.storage.loot.*;

public class EnchantRandomlyFunction {
	final Optional<HolderSet<Enchantment>> options;
	final boolean onlyCompatible;
	public EnchantRandomlyFunction(Optional<HolderSet<Enchantment>> o, boolean c) { options = o; onlyCompatible = c; }
	public ItemStack run(ItemStack s, LootContext ctx) {
		Stream<Holder<Enchantment>> all = options.map(HolderSet::stream).orElseGet(() -> ctx.getLevel().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).listElements().map(Holder.class::cast));
		boolean book = s.is(Items.BOOK);
		var l = all.filter(h -> !onlyCompatible || book || h.value().isSupportedItem(s)).toList();
		if (l.isEmpty()) return s;
		var e = l.get(ctx.getRandom().nextInt(l.size()));
		ItemStack r = book ? new ItemStack(Items.ENCHANTED_BOOK, s.getCount()) : s;
		// Levels here always run from 1 to the maximum; Minecraft picks between the enchantment's
		// minimum and maximum level.
		EnchantmentHelper.add(r, new EnchantmentInstance(e, 1 + ctx.getRandom().nextInt(e.value().getMaxLevel())));
		return r;
	}
}
