// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.functions.EnchantRandomlyFunction;

// Run from its JSON: pools of item entries, with the conditions and functions the tables here use.
@SuppressWarnings("unchecked")
public record LootTable(Map<String, Object> json) {
	public static final Codec<LootTable> CODEC = Codec.of(LootTable::json, d -> new LootTable((Map<String, Object>) d));

	public static LootTable get(ServerLevel l, ResourceKey<LootTable> key) {
		return l.registryAccess().<LootTable>lookupOrThrow(Registries.LOOT_TABLE).get(key).map(Holder::value).orElse(new LootTable(Map.of()));
	}

	// state: the block broken, for block tables
	public List<ItemStack> getRandomItems(LootContext ctx, BlockState state) {
		List<ItemStack> out = new ArrayList<>();
		RandomSource r = ctx.getRandom();
		// Rolls are only constant or uniform, and bonus_rolls is ignored, unlike Minecraft.
		for (var pool : list(json, "pools")) for (int n = passes(pool, state) ? number(pool.get("rolls"), r) : 0; n > 0; n--) {
			var entries = list(pool, "entries").stream().filter(e -> passes(e, state)).toList();
			if (entries.isEmpty()) continue;
			// Entries are picked uniformly, while Minecraft weights them by each entry's weight
			// and quality.
			var e = entries.get(r.nextInt(entries.size()));
			ItemStack s = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse((String) e.get("name"))));
			// Only two functions are known, while Minecraft applies many more and rejects an
			// unknown one at load rather than throwing at roll time.
			for (var f : list(e, "functions")) s = switch ((String) f.get("function")) {
				case "minecraft:enchant_randomly" -> new EnchantRandomlyFunction(Optional.empty(), (Boolean) f.getOrDefault("only_compatible", true)).run(s, ctx);
				case "minecraft:enchant_with_levels" -> EnchantmentHelper.enchantItem(r, s, number(f.get("levels"), r), ctx.getLevel().registryAccess(), Optional.empty());
				default -> throw new IllegalStateException("Unknown " + f);
			};
			out.add(s);
		}
		return out;
	}

	static boolean passes(Map<String, Object> m, BlockState state) {
		for (var c : list(m, "conditions")) {
			if (!c.get("condition").equals("minecraft:block_state_property")) throw new IllegalStateException("Unknown " + c);
			if (state == null || !BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString().equals(c.get("block"))) return false;
			for (var p : ((Map<String, String>) c.get("properties")).entrySet()) {
				var q = state.getBlock().getStateDefinition().getProperty(p.getKey());
				if (q == null || !q.getValue(p.getValue()).equals(Optional.of(state.getValue(q)))) return false;
			}
		}
		return true;
	}

	static List<Map<String, Object>> list(Map<String, Object> m, String key) { return (List<Map<String, Object>>) m.getOrDefault(key, List.of()); }

	// a constant, or uniform between min and max
	static int number(Object n, RandomSource r) {
		if (n instanceof Number c) return c.intValue();
		var m = (Map<String, Number>) n;
		return m.get("min").intValue() + r.nextInt(m.get("max").intValue() - m.get("min").intValue() + 1);
	}
}
