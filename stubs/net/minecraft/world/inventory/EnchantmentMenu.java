// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.block.*;

public class EnchantmentMenu extends AbstractContainerMenu {
	private final ContainerLevelAccess access;
	private final RandomSource random = RandomSource.create();
	private final DataSlot enchantmentSeed = DataSlot.standalone();
	public final SimpleContainer enchantSlots = new SimpleContainer(2) { public void setChanged() { slotsChanged(); } };
	public final int[] costs = new int[3];
	public EnchantmentMenu(int id, Inventory inv, ContainerLevelAccess a) { super(id); access = a; enchantmentSeed.set(random.nextInt()); }
	public void slotsChanged() {
		ItemStack s = enchantSlots.getItem(0);
		access.evaluate((l, p) -> {
			random.setSeed(enchantmentSeed.get());
			for (int j = 0; j < 3; j++) {
				int c = random.nextInt(8) + 8 + random.nextInt(16); // as with a full ring of 15 bookshelves
				costs[j] = s.isEmpty() || s.isEnchanted() ? 0 : j == 0 ? c / 3 : j == 1 ? c * 2 / 3 + 1 : Math.max(c, 30);
				if (costs[j] > 0 && getEnchantmentList(l.registryAccess(), s, j, costs[j]).isEmpty()) costs[j] = 0;
			}
			return 0;
		}, 0);
	}
	public boolean clickMenuButton(Player p, int id) {
		ItemStack s = enchantSlots.getItem(0), lapis = enchantSlots.getItem(1);
		boolean free = p.getAbilities().instabuild;
		// No level check or experience charge happens here, unlike Minecraft, which requires and
		// takes the player's levels for the chosen option.
		if (costs[id] <= 0 || !free && lapis.getCount() <= id) return false;
		return access.evaluate((l, pos) -> {
			var list = getEnchantmentList(l.registryAccess(), s, id, costs[id]);
			if (list.isEmpty()) return false;
			ItemStack r = s.is(Items.BOOK) ? new ItemStack(Items.ENCHANTED_BOOK) : s;
			list.forEach(i -> EnchantmentHelper.add(r, i));
			enchantSlots.setItem(0, r);
			if (!free) lapis.shrink(id + 1);
			enchantmentSeed.set(random.nextInt());
			slotsChanged();
			return true;
		}, false);
	}
	private List<EnchantmentInstance> getEnchantmentList(RegistryAccess reg, ItemStack s, int slot, int cost) {
		random.setSeed(enchantmentSeed.get() + slot);
		var t = TagKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace("in_enchanting_table"));
		List<EnchantmentInstance> list = EnchantmentHelper.selectEnchantment(random, s, cost, reg.lookupOrThrow(Registries.ENCHANTMENT).listElements().filter(h -> h.is(t)).map(h -> h));
		if (s.is(Items.BOOK) && list.size() > 1) list.remove(random.nextInt(list.size()));
		return list;
	}
	public boolean stillValid(Player p) { return access.evaluate((l, o) -> l.getBlockState(o).is(Blocks.ENCHANTING_TABLE) && p.distanceToSqr(o.getX() + 0.5, o.getY() + 0.5, o.getZ() + 0.5) <= 64, true); }
}
