package dev.lorlarix.sift;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;

/** The mod's custom enchantments: data-driven, looked up by id in the level's enchantment registry. */
public final class SiftEnchants {
	public static final String NAMESPACE = "sift_origins";
	// The first seven have code behind them; the last five are data-only (a vanilla effect in their JSON).
	public static final List<String> IDS = List.of("charoite_lens", "ichor_temper", "gloom_sight", "sonic_blast",
			"ichor_brand", "rift_cleave", "charoite_resonance", "echo_draw", "sculk_ward", "ichor_wading",
			"soul_stride", "rift_lunge");

	public static Identifier id(final String path) {
		return Identifier.fromNamespaceAndPath(NAMESPACE, path);
	}

	/**
	 * Throws if the level's registry lacks this enchantment, that is, if no JSON defines it.
	 */
	public static Holder<Enchantment> holder(final Level level, final String name) {
		return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
				.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, id(name)));
	}

	public static int level(final ItemStack stack, final Level level, final String name) {
		// An empty stack gives 0 without looking up the enchantment.
		return stack.isEmpty() ? 0 : EnchantmentHelper.getItemEnchantmentLevel(holder(level, name), stack);
	}

	/** The highest level of the enchantment across everything the entity has equipped. */
	public static int level(final LivingEntity entity, final String name) {
		// Stays 0 when no slot carries the enchantment.
		int best = 0;
		for (final EquipmentSlot slot : EquipmentSlot.values())
			best = Math.max(best, level(entity.getItemBySlot(slot), entity.level(), name));
		return best;
	}

	public static boolean isCustom(final Holder<Enchantment> enchantment) {
		// A holder without a key gives false.
		return enchantment.unwrapKey().filter(k -> k.identifier().getNamespace().equals(NAMESPACE)).isPresent();
	}

	/** Whether the stack is an enchanted book holding one of the custom enchantments. */
	public static boolean book(final ItemStack stack) {
		// Only stored enchantments count, the ones a book carries, not ones applied to an item.
		return stack.is(Items.ENCHANTED_BOOK) && stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY)
				.keySet().stream().anyMatch(SiftEnchants::isCustom);
	}

	public static ItemStack book(final Level level, final int index) {
		// index runs from 0 to IDS.size() - 1 and throws outside that. The book holds the
		// enchantment at its maximum level.
		final Holder<Enchantment> enchantment = holder(level, IDS.get(index));
		return EnchantmentHelper.createBook(new EnchantmentInstance(enchantment, enchantment.value().getMaxLevel()));
	}
}
