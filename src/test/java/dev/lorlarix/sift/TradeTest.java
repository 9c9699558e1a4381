/*
 * Checks villager trades as set by the level the villager is in: Sift goods inside the Sift, a
 * shorter list with no enchanted books outside, and extra saplings once an orchard is restored. A
 * librarian's book offers must grow with its level. The librarian test also checks that the offer
 * list is kept and extended rather than rebuilt, and that one stamp tag tracks profession and
 * level.
 */
package dev.lorlarix.sift;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.junit.jupiter.api.Test;

class TradeTest {
	static final ServerLevel L = Game.sift();

	/**
	 * Creates a villager of the given vanilla profession and level at x 40000 and adds it to the
	 * level.
	 */
	static Villager villager(ServerLevel l, String job, int level, int z) {
		Villager v = EntityTypes.VILLAGER.create(l, EntitySpawnReason.EVENT);
		v.setVillagerData(v.getVillagerData().withProfession(l.registryAccess(),
				ResourceKey.create(Registries.VILLAGER_PROFESSION, Identifier.withDefaultNamespace(job))).withLevel(level));
		v.setPos(40000.5, 100, z + .5);
		l.addFreshEntity(v);
		return v;
	}

	static String id(ItemStack s) {
		// Registry path only, dropping the namespace, so lists compare by plain item names.
		return BuiltInRegistries.ITEM.getKey(s.getItem()).getPath();
	}

	static List<String> results(Villager v) {
		return v.getOffers().stream().map(o -> id(o.getResult())).toList();
	}

	@Test
	void siftVillagersTradeSiftGoodsAndHideBooksOutside() {
		Villager f = villager(Game.overworld(), "farmer", 2, 100);
		assertEquals(List.of("bowl", "bowl"), results(f));
		// Teleporting into the Sift replaces the overworld offers with the Sift list.
		f.teleportTo(L, 40000.5, 100, 100.5, Set.of(), 0, 0, false);
		assertEquals(List.of("ichor_shard", "overgrown_chard", "sculkflower_seeds", "sunberry_seeds", "gleam_carrot", "moonroot",
				"willow_pear", "starplum"), results(f));
		MerchantOffer chard = f.getOffers().get(1);
		assertEquals("ichor_shard", id(chard.getBaseCostA()));
		// The chard trade costs 2 ichor shards for 4 chard.
		assertEquals(2, chard.getBaseCostA().getCount());
		assertEquals(4, chard.getResult().getCount());
		f.setVillagerData(f.getVillagerData().withLevel(3));
		// Level 3 alone adds no sapling; the restored-orchard tag unlocks it.
		assertFalse(results(f).contains("starfruit_sapling"));
		f.addTag("sift_origins:restored/orchard");
		assertTrue(results(f).containsAll(List.of("overgrown_lotus", "starfruit_sapling")));
		assertTrue(results(villager(L, "nitwit", 1, 110)).isEmpty());
		Villager lib = villager(L, "librarian", 5, 120);
		// 18 offers in the Sift at level 5; back in the overworld only 6 remain, none of them
		// books.
		assertEquals(18, lib.getOffers().size());
		lib.teleportTo(Game.overworld(), 40000.5, 100, 120.5, Set.of(), 0, 0, false);
		assertEquals(List.of("ichor_shard", "sculkflower", "ichor_glass", "charoite", "music_disc_wellspring", "music_disc_rift"), results(lib));
	}

	@Test
	void librarianLadderAndTradeStamp() {
		Villager lib = villager(L, "librarian", 1, 130);
		MerchantOffer first = lib.getOffers().get(0);
		List<MerchantOffer> books = null;
		for (int level = 1; level <= 5; level++) {
			lib.setVillagerData(lib.getVillagerData().withLevel(level));
			MerchantOffers offers = lib.getOffers();
			// The same list object is returned on each call, and the first offer stays unchanged
			// across levels, so new levels append.
			assertSame(offers, lib.getOffers());
			assertSame(first, offers.get(0));
			// Exactly one stamp tag, rewritten with the current level.
			assertEquals(List.of("sift_origins:trades_v4/librarian/" + level + "/"),
					lib.entityTags().stream().filter(t -> t.startsWith("sift_origins:trades_v4/")).toList());
			books = offers.stream().filter(o -> o.getResult().is(Items.ENCHANTED_BOOK)).toList();
			// Book offers per level: 0, 4, 8, 12, 12.
			assertEquals(new int[] {0, 4, 8, 12, 12}[level - 1], books.size());
		}
		// Reads from the level 5 list; book i carries enchantment i at its maximum level. For i =
		// 5 the costs are 24 + 1 * 8 = 32 in the first slot and 2 + 1 = 3 charoite.
		for (int i = 0; i < SiftEnchants.IDS.size(); i++) {
			MerchantOffer book = books.get(i);
			var stored = book.getResult().get(DataComponents.STORED_ENCHANTMENTS);
			Holder<Enchantment> e = stored.keySet().iterator().next();
			assertEquals(SiftEnchants.id(SiftEnchants.IDS.get(i)), e.unwrapKey().orElseThrow().identifier());
			assertEquals(e.value().getMaxLevel(), stored.getLevel(e));
			assertEquals(24 + i % 4 * 8, book.getBaseCostA().getCount());
			assertEquals("charoite", id(book.getCostB()));
			assertEquals(2 + i / 4, book.getCostB().getCount());
		}
	}
}
