// Stand-in for Minecraft.
package net.minecraft.world.item;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
	/**
	 * Only id, count and custom data are encoded, unlike Minecraft's codec, which carries every
	 * component.
	 */
	public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(i -> i.group(BuiltInRegistries.ITEM.byNameCodec().fieldOf("id").forGetter(ItemStack::getItem),
		Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount), CustomData.CODEC.optionalFieldOf("custom_data").forGetter(s -> Optional.ofNullable(s.get(DataComponents.CUSTOM_DATA))))
		.apply(i, (t, n, d) -> { ItemStack s = new ItemStack(t, n); d.ifPresent(x -> s.set(DataComponents.CUSTOM_DATA, x)); return s; }));
	final Item item;
	int count;
	final Map<DataComponentType<?>, Object> c;
	public ItemStack(ItemLike i) { this(i, 1); }
	public ItemStack(ItemLike i, int n) { this(i == null ? null : i.asItem(), n, i == null ? Map.of() : i.asItem().components); }
	ItemStack(Item i, int n, Map<DataComponentType<?>, Object> m) { item = i; count = n; c = new LinkedHashMap<>(m); }
	public Item getItem() { return isEmpty() ? Items.AIR : item; }
	public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void setCount(int n) { count = n; }
	public void shrink(int n) { count -= n; }
	public void grow(int n) { count += n; }
	public void consume(int n, LivingEntity e) { if (!(e instanceof Player p && p.getAbilities().instabuild)) shrink(n); }
	public boolean is(Item i) { return getItem() == i; }
	public <T> T get(DataComponentType<T> t) { return (T) c.get(t); }
	public <T> T getOrDefault(DataComponentType<T> t, T d) { T v = get(t); return v == null ? d : v; }
	public <T> T set(DataComponentType<T> t, T v) { return (T) (v == null ? c.remove(t) : c.put(t, v)); }
	public <T> T remove(DataComponentType<T> t) { return set(t, null); }
	public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, c); }
	public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
	public void hurtAndBreak(int n, LivingEntity e, EquipmentSlot slot) {
		Integer max = get(DataComponents.MAX_DAMAGE);
		if (max == null || !(e.level() instanceof ServerLevel l) || e instanceof Player p && p.getAbilities().instabuild) return;
		int d = getOrDefault(DataComponents.DAMAGE, 0) + EnchantmentHelper.processDurabilityChange(l, this, n);
		if (d >= max) { shrink(1); d = 0; }
		set(DataComponents.DAMAGE, d);
	}
	/**
	 * The block is ignored here, while Minecraft checks the tool's rules for that block before
	 * falling back to the default speed.
	 */
	public float getDestroySpeed(BlockState b) { return getOrDefault(DataComponents.TOOL, new Tool(1, 0)).defaultMiningSpeed(); }
	public ItemEnchantments getEnchantments() { return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY); }
	public boolean isEnchanted() { return !getEnchantments().isEmpty(); }
	public void enchant(Holder<Enchantment> e, int lvl) { set(DataComponents.ENCHANTMENTS, getEnchantments().with(e, lvl)); }
	public Component getHoverName() { return getItem().getName(this); }
	public InteractionResult use(Level l, Player p, InteractionHand h) { return getItem().use(l, p, h); }
	public InteractionResult useOn(UseOnContext c) { return getItem().useOn(c); }
	public void hurtEnemy(LivingEntity t, LivingEntity a) { getItem().hurtEnemy(this, t, a); }
	public void postHurtEnemy(LivingEntity t, LivingEntity a) { getItem().postHurtEnemy(this, t, a); }
	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem() && (a.isEmpty() || a.c.equals(b.c)); }
	public static boolean matches(ItemStack a, ItemStack b) { return a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }
	public String toString() { return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()); }
}
