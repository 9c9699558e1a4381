// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.food.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;

public class Item implements ItemLike {
	public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
	public static final Identifier BASE_ATTACK_DAMAGE_ID = Identifier.withDefaultNamespace("base_attack_damage"), BASE_ATTACK_SPEED_ID = Identifier.withDefaultNamespace("base_attack_speed");
	final Map<DataComponentType<?>, Object> components;
	final String descriptionId;
	public Item(Properties p) {
		components = p.c;
		Identifier id = p.id.identifier();
		descriptionId = (p.block ? "block." : "item.") + id.getNamespace() + "." + id.getPath();
	}
	public Item asItem() { return this; }
	public Component getName(ItemStack s) { return Component.translatable(descriptionId); }
	public InteractionResult use(Level l, Player p, InteractionHand h) {
		ItemStack s = p.getItemInHand(h);
		if (s.get(DataComponents.CONSUMABLE) == null) return InteractionResult.PASS;
		// Finishes consumption at once, unlike Minecraft, where a consumable starts a timed use
		// and finishes only when that use ends.
		p.setItemSlot(EquipmentSlot.values()[h.ordinal()], finishUsingItem(s, l, p));
		return InteractionResult.CONSUME;
	}
	public InteractionResult useOn(UseOnContext c) { return InteractionResult.PASS; }
	public ItemStack finishUsingItem(ItemStack s, Level l, LivingEntity e) {
		Consumable c = s.get(DataComponents.CONSUMABLE);
		if (c == null) return s;
		ItemStack rest = s.get(DataComponents.USE_REMAINDER);
		s = c.onConsume(l, e, s);
		if (rest != null && s.isEmpty()) return rest.copy();
		if (rest != null && e instanceof Player p) p.getInventory().add(rest.copy());
		return s;
	}
	public void hurtEnemy(ItemStack s, LivingEntity target, LivingEntity attacker) {}
	public void postHurtEnemy(ItemStack s, LivingEntity target, LivingEntity attacker) { s.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND); }
	public float getAttackDamageBonus(Entity target, float amount, DamageSource source) { return 0; }

	public static class Properties {
		final Map<DataComponentType<?>, Object> c = new LinkedHashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64, DataComponents.RARITY, Rarity.COMMON));
		ResourceKey<Item> id;
		boolean block;
		public Properties setId(ResourceKey<Item> k) { id = k; return this; }
		public <T> Properties component(DataComponentType<T> t, T v) { c.put(t, v); return this; }
		public Properties stacksTo(int n) { return component(DataComponents.MAX_STACK_SIZE, n); }
		public Properties durability(int n) { component(DataComponents.DAMAGE, 0); return component(DataComponents.MAX_DAMAGE, n).stacksTo(1); }
		public Properties enchantable(int n) { return component(DataComponents.ENCHANTABLE, n); }
		/**
		 * Ignores the repair item, unlike Minecraft, which records it for anvil repair.
		 */
		public Properties repairable(Item i) { return this; }
		public Properties attributes(ItemAttributeModifiers a) { return component(DataComponents.ATTRIBUTE_MODIFIERS, a); }
		public Properties rarity(Rarity r) { return component(DataComponents.RARITY, r); }
		public Properties jukeboxPlayable(ResourceKey<JukeboxSong> k) { return component(DataComponents.JUKEBOX_PLAYABLE, k); }
		public Properties food(FoodProperties f) { return food(f, Consumable.builder().build()); }
		public Properties food(FoodProperties f, Consumable k) { component(DataComponents.FOOD, f); return component(DataComponents.CONSUMABLE, k); }
		public Properties usingConvertsTo(Item i) { return component(DataComponents.USE_REMAINDER, new ItemStack(i)); }
		public Properties useBlockDescriptionPrefix() { block = true; return this; }
		public Properties spawnEgg(EntityType<?> t) { return component(DataComponents.ENTITY_TYPE, t); }
		/**
		 * Damage and speed are ignored and no tool, weapon or attribute component is added, unlike
		 * Minecraft.
		 */
		public Properties sword(ToolMaterial m, float damage, float speed) { return durability(m.durability()).enchantable(m.enchantmentValue()); }
	}
}
