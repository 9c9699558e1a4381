/*
 * Finds ruins placed by world generation, gives a player the materials their Restoration.Marker
 * lists, and uses the marker block. The tests check the listed needs, that nothing is taken until
 * every material is present, the repaired blocks, rewards, recipe and advancement, and the
 * regrowth that follows. Each test searches from a different z so each restores a different ruin
 * in the shared Sift level.
 */
package dev.lorlarix.sift;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class RestorationTest {
	// The marker of the nearest generated ruin of that kind (generating its chunk).
	static Restoration.Marker ruin(ServerLevel l, String kind, int z) {
		var s = l.registryAccess().lookupOrThrow(Registries.STRUCTURE).getOrThrow(ResourceKey.create(Registries.STRUCTURE, SiftEnchants.id("ruined_" + kind)));
		// Searches up to 64 chunks out; false lets it return structures in chunks that already
		// exist.
		return Game.inColumn(l, l.findNearestMapStructure(HolderSet.direct(s), new BlockPos(30000, 80, z), 64, false).offset(0, 0, -2), Restoration.Marker.class);
	}

	// A block the ruin is still missing.
	static Restoration.Repair gap(ServerLevel l, Restoration.Marker m) {
		// Fails the test if the ruin has no air gap left to repair.
		return m.repairs.stream().filter(r -> l.getBlockState(r.pos()).isAir()).findFirst().orElseThrow();
	}

	static void use(ServerPlayer p, BlockPos m) {
		p.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(m), Direction.UP, m, false));
	}

	// A player beside the ruin given its materials, `missing` planks short.
	static ServerPlayer supplied(ServerLevel l, Restoration.Marker m, int missing) {
		ServerPlayer p = Game.player(l, m.getBlockPos().offset(0, 0, -1));
		m.requirements().forEach((item, n) -> p.getInventory().add(new ItemStack(item, n)));
		// Slot 0 holds the first requirement added, 16 planks in these ruins, so a shortfall of 1
		// leaves 15.
		p.getInventory().getItem(0).shrink(missing);
		return p;
	}

	@Test
	void generatedRuinShowsItsNeedsAndRestoresForRewards() {
		ServerLevel l = Game.sift();
		Restoration.Marker m = ruin(l, "greenhouse", 800);
		assertEquals("greenhouse", m.kind);
		assertTrue(EchoCompass.index(l).entries().contains(m.getBlockPos()));
		Restoration.Repair r = gap(l, m);
		ServerPlayer p = supplied(l, m, 0);
		// Empties slot 1, the charoite glass, so the first use must only list the needs and
		// restore nothing.
		p.getInventory().setItem(1, ItemStack.EMPTY);
		use(p, m.getBlockPos());
		// The list names every requirement, not just what is lacking; the pattern accepts any kind
		// of planks.
		assertTrue(p.systemMessages.getLast().getString().matches("Restore greenhouse: 16 × .*planks  8 × Charoite Glass  4 × Sunberry Seeds  "));
		p.getInventory().add(new ItemStack(SiftExpansion.ITEMS.get("charoite_glass"), 8));
		use(p, m.getBlockPos());
		assertEquals("Restored greenhouse! Your reward and recipe are unlocked.", p.overlayMessages.getLast().getString());
		assertEquals(r.after(), l.getBlockState(r.pos()));
		assertEquals(1, p.getInventory().countItem(SiftExpansion.ITEMS.get("charoite_lantern")));
		assertTrue(p.recipes.contains(ResourceKey.create(Registries.RECIPE, SiftEnchants.id("charoite_lantern"))));
		assertTrue(p.getAdvancements().isDone(l.getServer().getAdvancements().get(SiftEnchants.id("restore_a_memory"))));
		// A finished ruin only gives thanks on further use.
		use(p, m.getBlockPos());
		assertEquals("This greenhouse has been restored. Thank you!", p.overlayMessages.getLast().getString());
	}

	@Test
	void restoreTakesNothingUntilEveryMaterialIsThere() {
		ServerLevel l = Game.sift();
		Restoration.Marker m = ruin(l, "fountain", 1600);
		Restoration.Repair r = gap(l, m);
		ServerPlayer p = supplied(l, m, 1);
		use(p, m.getBlockPos());
		// One plank short: nothing completes, the planks stay at 15 and the gap stays air.
		assertFalse(m.completed);
		assertEquals(15, p.getInventory().getItem(0).getCount());
		assertTrue(l.getBlockState(r.pos()).isAir());
		p.getInventory().getItem(0).grow(1);
		use(p, m.getBlockPos());
		assertTrue(m.completed);
		// Once the ruin is complete, every required item is used up in full.
		m.requirements().keySet().forEach(item -> assertEquals(0, p.getInventory().countItem(item)));
		assertEquals(r.after(), l.getBlockState(r.pos()));
		assertEquals(1, p.getInventory().countItem(SiftExpansion.ITEMS.get("ichor_fountain")));
	}

	@Test
	void restoredRuinBloomsWithFlowersAndASprite() {
		ServerLevel l = Game.sift();
		Restoration.Marker m = ruin(l, "orchard", -800);
		ServerPlayer p = supplied(l, m, 0);
		use(p, m.getBlockPos());
		assertEquals(3, p.getInventory().countItem(SiftExpansion.ITEMS.get("starfruit_sapling")));
		// The ruin's biome path is recorded both as a player tag and in the level's journal.
		String biome = l.getBiome(m.getBlockPos()).unwrapKey().orElseThrow().identifier().getPath();
		assertTrue(p.entityTags().contains("sift_origins:restored_biome/" + biome));
		assertTrue(SiftJourney.journal(l).restored.contains(biome));
		assertFalse(m.regrowth.isEmpty());
		// 420 ticks bring the bloom to stage 2, with the first regrowth block placed and a sprite
		// within 16 blocks.
		Game.tick(420);
		assertEquals(2, m.bloomStage);
		Restoration.Repair r = m.regrowth.getFirst();
		assertEquals(r.after(), l.getBlockState(r.pos()));
		assertFalse(l.getEntitiesOfClass(EchoSprite.class, new AABB(m.getBlockPos()).inflate(16)).isEmpty());
	}
}
