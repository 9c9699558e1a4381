// Stand-in for Minecraft.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public record VillagerProfession(String name) {
	public static final ResourceKey<VillagerProfession> NONE = r("none"), FARMER = r("farmer");
	static { for (String n : "armorer butcher cartographer cleric fisherman fletcher leatherworker librarian mason nitwit shepherd toolsmith weaponsmith".split(" ")) r(n); }
	private static ResourceKey<VillagerProfession> r(String n) {
		return Registry.registerForHolder(BuiltInRegistries.VILLAGER_PROFESSION, Identifier.withDefaultNamespace(n), new VillagerProfession(n)).key();
	}
}
