// Stand-in for Minecraft.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.level.*;

public abstract class AbstractVillager extends AgeableMob {
	protected MerchantOffers offers;
	private final SimpleContainer inventory = new SimpleContainer(8);
	protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }
	public SimpleContainer getInventory() { return inventory; }
	public MerchantOffers getOffers() {
		if (offers == null) {
			offers = new MerchantOffers();
			// On a client level this returns an empty list; Minecraft throws there.
			if (level() instanceof ServerLevel l) updateTrades(l);
		}
		return offers;
	}
	protected abstract void updateTrades(ServerLevel l);
}
