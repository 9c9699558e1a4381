// Stand-in for The Sift.
package mielon.thesift.item;

import java.util.List;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public final class ModItems {
	public static void init() {
		for (String name : List.of("charoite", "siftite_ingot", "siftite_nugget", "ichor_shard", "overgrown_chard", "sculkflower_seeds",
				"ichor_snowball", "raw_sifter_meat", "cooked_sifter_meat", "siftite_upgrade_smithing_template"))
			register(name, Item::new);
		for (String name : List.of("overgrown_willow_boat", "overgrown_willow_chest_boat", "ichor_bucket", "music_disc_wellspring", "music_disc_rift"))
			register(name, p -> new Item(p.stacksTo(1)));
		for (String name : List.of("helmet", "chestplate", "leggings", "boots", "pickaxe", "axe", "shovel", "hoe", "sword", "spear"))
			register("siftite_" + name, p -> new Item(p.durability(1800).enchantable(15)));
	}

	public static Item register(String name, Function<Item.Properties, Item> make) {
		Identifier id = Identifier.fromNamespaceAndPath("the_sift", name);
		return Registry.register(BuiltInRegistries.ITEM, id, make.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
	}
}
