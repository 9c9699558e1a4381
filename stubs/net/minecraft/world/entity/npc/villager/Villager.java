// Stand-in for Minecraft.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.registries.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.level.*;

public class Villager extends AbstractVillager {
	private VillagerData data = new VillagerData(BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(VillagerProfession.NONE), 1);
	public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }
	public VillagerData getVillagerData() { return data; }
	public void setVillagerData(VillagerData d) {
		boolean changed = !d.equals(data);
		data = d;
		if (changed && offers != null && level() instanceof ServerLevel l) updateTrades(l);
	}
	protected void updateTrades(ServerLevel l) {
		// vanilla trade tables are not rebuilt: one plain offer per level reached
		while (!data.profession().is(VillagerProfession.NONE) && offers.size() < data.level())
			offers.add(new MerchantOffer(new ItemCost(Items.WHEAT_SEEDS, 8 * (offers.size() + 1)), new ItemStack(Items.BOWL), 12, 2, 0.05f));
	}
	/**
	 * Never gives offspring here; Minecraft creates a baby villager.
	 */
	public AgeableMob getBreedOffspring(ServerLevel l, AgeableMob mate) { return null; }
}
