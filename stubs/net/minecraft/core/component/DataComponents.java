// Stand-in for Minecraft.
package net.minecraft.core.component;

import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.food.*;

public final class DataComponents {
	static <T> DataComponentType<T> t(String n) { return new DataComponentType<>(n); }
	/**
	 * ENCHANTABLE carries a bare Integer here, where Minecraft wraps the enchantability value in a
	 * component type of its own.
	 */
	public static final DataComponentType<Integer> MAX_STACK_SIZE = t("max_stack_size"), MAX_DAMAGE = t("max_damage"), DAMAGE = t("damage"), ENCHANTABLE = t("enchantable");
	public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = t("enchantments"), STORED_ENCHANTMENTS = t("stored_enchantments");
	public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = t("attribute_modifiers");
	public static final DataComponentType<Weapon> WEAPON = t("weapon");
	public static final DataComponentType<Tool> TOOL = t("tool");
	public static final DataComponentType<ItemLore> LORE = t("lore");
	public static final DataComponentType<FoodProperties> FOOD = t("food");
	public static final DataComponentType<Consumable> CONSUMABLE = t("consumable");
	public static final DataComponentType<Rarity> RARITY = t("rarity");
	/**
	 * The song key is held directly here, while Minecraft's jukebox component wraps it in a type
	 * of its own.
	 */
	public static final DataComponentType<ResourceKey<JukeboxSong>> JUKEBOX_PLAYABLE = t("jukebox_playable");
	public static final DataComponentType<CustomData> CUSTOM_DATA = t("custom_data");
	public static final DataComponentType<LodestoneTracker> LODESTONE_TRACKER = t("lodestone_tracker");
	public static final DataComponentType<WrittenBookContent> WRITTEN_BOOK_CONTENT = t("written_book_content");
	public static final DataComponentType<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPE = t("entity_data");
	public static final DataComponentType<ItemStack> USE_REMAINDER = t("use_remainder");
}
