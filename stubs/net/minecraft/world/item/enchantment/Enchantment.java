// Stand-in for Minecraft.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;

public record Enchantment(Component description, EnchantmentDefinition definition, List<String> exclusiveSet, Map<?, ?> effects) {
	static final Codec<List<String>> IDS = Codec.of(l -> l, d -> d instanceof String s ? List.of(s) : (List<String>) d);
	/**
	 * Costs here are floats that calculate rounds; Minecraft's Cost holds ints, so its calculate
	 * needs no rounding.
	 */
	public record Cost(float base, float perLevelAboveFirst) {
		public static final Codec<Cost> CODEC = RecordCodecBuilder.create(i -> i.group(Codec.FLOAT.fieldOf("base").forGetter(Cost::base),
			Codec.FLOAT.optionalFieldOf("per_level_above_first", 0f).forGetter(Cost::perLevelAboveFirst)).apply(i, Cost::new));
		public float value(int l) { return base + perLevelAboveFirst * (l - 1); }
		public int calculate(int l) { return Math.round(value(l)); }
	}
	public record EnchantmentDefinition(List<String> supportedItems, int weight, int maxLevel, Cost minCost, Cost maxCost) {
		/**
		 * Weight and max level fall back to 1 here, where Minecraft requires them, and other
		 * definition fields such as anvil_cost and slots are ignored.
		 */
		public static final MapCodec<EnchantmentDefinition> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(IDS.fieldOf("supported_items").forGetter(EnchantmentDefinition::supportedItems),
			Codec.INT.optionalFieldOf("weight", 1).forGetter(EnchantmentDefinition::weight), Codec.INT.optionalFieldOf("max_level", 1).forGetter(EnchantmentDefinition::maxLevel),
			Cost.CODEC.fieldOf("min_cost").forGetter(EnchantmentDefinition::minCost), Cost.CODEC.fieldOf("max_cost").forGetter(EnchantmentDefinition::maxCost)).apply(i, EnchantmentDefinition::new));
	}
	public static final Codec<Enchantment> CODEC = RecordCodecBuilder.create(i -> i.group(
		JukeboxSong.TEXT.fieldOf("translate").codec().fieldOf("description").forGetter(Enchantment::description),
		EnchantmentDefinition.CODEC.forGetter(Enchantment::definition),
		IDS.optionalFieldOf("exclusive_set", List.of()).forGetter(Enchantment::exclusiveSet),
		Codec.<Map<?, ?>>of(m -> m, d -> (Map<?, ?>) d).optionalFieldOf("effects", Map.of()).forGetter(Enchantment::effects)
	).apply(i, Enchantment::new));

	public int getMaxLevel() { return definition.maxLevel(); }
	public float effect(String id, int l) {
		float sum = 0;
		if (effects.get(id) instanceof List<?> list) for (Object e : list) {
			var f = (Map<String, Object>) ((Map<?, ?>) e).get("effect");
			Object v = f.getOrDefault("chance", f.get("value"));
			sum += v instanceof Number n ? n.floatValue() : Cost.CODEC.read(v).value(l);
		}
		return sum;
	}
	public boolean isSupportedItem(ItemStack s) { return matches(definition.supportedItems(), BuiltInRegistries.ITEM.wrapAsHolder(s.getItem()), Registries.ITEM); }
	static <T> boolean matches(List<String> ids, Holder<T> h, ResourceKey<? extends Registry<T>> r) {
		for (String id : ids) if (id.startsWith("#") ? h.is(TagKey.create(r, Identifier.parse(id.substring(1)))) : h.getRegisteredName().equals(Identifier.parse(id).toString())) return true;
		return false;
	}
	public static boolean areCompatible(Holder<Enchantment> a, Holder<Enchantment> b) {
		return !a.equals(b) && !matches(a.value().exclusiveSet(), b, Registries.ENCHANTMENT) && !matches(b.value().exclusiveSet(), a, Registries.ENCHANTMENT);
	}
}
