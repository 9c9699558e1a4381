// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class Items {
	/**
	 * Only a few of Minecraft's items are registered, and the bow is a plain Item, so it cannot
	 * shoot.
	 */
	public static final Item AIR = r("air"), ARROW = r("arrow"), BEETROOT = r("beetroot"), BEETROOT_SEEDS = r("beetroot_seeds"), BOOK = r("book", p("book").enchantable(1)), BONE_MEAL = Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace("bone_meal"), new BoneMealItem(p("bone_meal"))),
		BOW = r("bow", p("bow").durability(384).enchantable(1)), BOWL = r("bowl"), BREEZE_ROD = r("breeze_rod"), CARROT = r("carrot"),
		ENCHANTED_BOOK = r("enchanted_book", p("enchanted_book").stacksTo(1).rarity(Rarity.UNCOMMON)), GLASS_BOTTLE = r("glass_bottle"),
		LANTERN = r("lantern"), POTATO = r("potato"), SOUL_LANTERN = r("soul_lantern"), WHEAT_SEEDS = r("wheat_seeds");
	static Item r(String n) { return r(n, p(n)); }
	static Item.Properties p(String n) { return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(n))); }
	static Item r(String n, Item.Properties p) { return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(n), new Item(p)); }
}
