// Stand-in for Minecraft.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

/**
 * No villager type field here, unlike the game's data.
 */
public record VillagerData(Holder<VillagerProfession> profession, int level) {
	public VillagerData withProfession(HolderGetter.Provider registries, ResourceKey<VillagerProfession> p) { return new VillagerData(BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(p), level); }
	public VillagerData withLevel(int l) { return new VillagerData(profession, l); }
}
