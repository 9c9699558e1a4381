package dev.lorlarix.sift;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Marks vanilla mobs loading inside The Sift as souls. */
public final class SoulMobs {
	public static final String TAG = "sift_origins:soul";

	public static void initialize() {
		// Mobs are caught when their chunk loads or they join the level.
		ServerEntityEvents.ENTITY_LOAD.register(SoulMobs::loaded);
	}

	/**
	 * Called on load and again every tick by tick(), so every step must be safe to repeat.
	 */
	public static void loaded(final Entity entity, final ServerLevel level) {
		if (SiftWorld.isSift(level) && SiftSanctuary.hostile(entity)) {
			// Hostile mobs are removed from The Sift when they load.
			entity.discard();
			return;
		}
		if (!(entity instanceof Mob mob)) return;
		// Strider tagging applies in every dimension, not just the Sift.
		if (SiftSanctuary.ichorStrider(mob)) {
			mob.addTag(SiftSanctuary.STRIDER);
			if (!mob.hasCustomName()) mob.setCustomName(Component.literal("Ichor Strider"));
		}
		// only vanilla mobs become souls
		if (!BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).getNamespace().equals("minecraft")) return;
		// The tag persists, so a soul that leaves the Sift keeps its flag.
		if (SiftWorld.isSift(level)) {
			mob.addTag(TAG);
			if (mob instanceof Villager villager) {
				final SimpleContainer inv = villager.getInventory();
				// Crops are swapped slot by slot with the same count. Converted stacks no longer
				// match, so later ticks change nothing.
				for (int i = 0; i < inv.getContainerSize(); i++) {
					final ItemStack stack = inv.getItem(i);
					final String converted = stack.is(Items.CARROT) ? "gleam_carrot"
							: stack.is(Items.POTATO) ? "moonroot"
							: stack.is(Items.BEETROOT_SEEDS) || stack.is(Items.WHEAT_SEEDS) ? "sunberry_seeds"
							: stack.is(Items.BEETROOT) ? "sunberry" : null;
					if (converted != null) inv.setItem(i, new ItemStack(
							SiftGarden.ITEMS.get(converted), stack.getCount()));
				}
			}
		}
		((SoulMarked) mob).siftOrigins$setSoul(mob.entityTags().contains(TAG));
	}

	/** Re-checks the mob and shows the soul particle. */
	public static void tick(final Mob mob) {
		if (!(mob.level() instanceof ServerLevel level)) return;
		loaded(mob, level);
		// Adding the entity id spreads mobs across different ticks, so they do not all emit on the
		// same one.
		if (((SoulMarked) mob).siftOrigins$isSoul() && (mob.tickCount + mob.getId()) % 20 == 0)
			// one ambient soul particle about once a second
			level.sendParticles(ParticleTypes.SOUL,
					mob.getX(), mob.getY() + mob.getBbHeight() * 0.6, mob.getZ(), 1,
					mob.getBbWidth() * 0.25, mob.getBbHeight() * 0.2, mob.getBbWidth() * 0.25, 0.015);
	}
}
