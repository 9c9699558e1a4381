/*
 * Checks the echo compass. Using it in the Sift stores a lodestone target at an undiscovered site
 * and reports its coordinates, while outside the Sift it refuses and stores nothing. Sneak-use
 * cycles the upgraded compass through six modes, and a target counts as visited only within 32
 * blocks and is then skipped. seek waits out the cooldown, uses the compass and returns the
 * tracked position; site then looks for that site's blocks around it.
 */
package dev.lorlarix.sift;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CompassTest {
	static String last(List<Component> messages) {
		return messages.getLast().getString();
	}

	// Uses the compass once its cooldown is over and returns the destination it now tracks.
	static BlockPos seek(ServerPlayer p) {
		Game.tick(61);
		assertEquals(InteractionResult.SUCCESS, p.useItem(InteractionHand.MAIN_HAND));
		// The destination is the target held in the held compass's lodestone tracker.
		BlockPos t = p.getMainHandItem().get(DataComponents.LODESTONE_TRACKER).target().orElseThrow().pos();
		assertEquals("Echo destination: " + t.getX() + ", " + t.getY() + ", " + t.getZ(), last(p.systemMessages));
		return t;
	}

	// A site's block in the destination's column: a journal node, or beside a marker.
	static boolean site(ServerLevel l, BlockPos t, Block... blocks) {
		// Scans y 0 to 99 in the destination's column and in the column two blocks north for any
		// of the given blocks.
		return IntStream.range(0, 100).boxed().flatMap(y -> Stream.of(t.atY(y), t.offset(0, 0, -2).atY(y))).anyMatch(q -> Stream.of(blocks).anyMatch(l.getBlockState(q)::is));
	}

	@Test
	void compassPointsToAnUndiscoveredLandmarkOnlyInTheSift() {
		ServerLevel l = Game.sift();
		ServerPlayer p = Game.player(l, new BlockPos(30000, 80, 0), EchoCompass.BASIC);
		BlockPos t = seek(p);
		assertTrue(site(l, t, Restoration.BLOCK, SiftJourney.MEMORY, SiftJourney.BELL, SiftJourney.PLATE, SiftJourney.HEART));
		// A second use straight away fails on cooldown.
		assertEquals(InteractionResult.FAIL, p.useItem(InteractionHand.MAIN_HAND));
		ServerPlayer away = Game.player(Game.overworld(), new BlockPos(30000, 80, 0), EchoCompass.BASIC);
		away.useItem(InteractionHand.MAIN_HAND);
		assertEquals("The Echo Compass listens only inside the Sift.", last(away.overlayMessages));
		assertNull(away.getMainHandItem().get(DataComponents.LODESTONE_TRACKER));
	}

	@Test
	void sneakUseCyclesSixModesEachWithItsDestination() {
		ServerLevel l = Game.sift();
		ServerPlayer p = Game.player(l, new BlockPos(30000, 80, 400), EchoCompass.UPGRADED);
		List<String> names = List.of("Starfall Gardens", "restoration sites", "memories", "sonic puzzles", "Heart Garden", "landmarks");
		// Indexed by mode − 2 for modes 2 to 5; mode 1 is checked by biome, and restoration sites
		// also accept the heart block.
		List<Block[]> sites = List.of(new Block[] {Restoration.BLOCK, SiftJourney.HEART}, new Block[] {SiftJourney.MEMORY},
				new Block[] {SiftJourney.BELL, SiftJourney.PLATE, SiftJourney.SEAL}, new Block[] {SiftJourney.HEART});
		for (int mode = 1; mode <= 6; mode++) {
			p.setShiftKeyDown(true);
			Game.tick(61);
			p.useItem(InteractionHand.MAIN_HAND);
			assertEquals("Compass: " + names.get(mode - 1), last(p.overlayMessages));
			p.setShiftKeyDown(false);
			// Mode 6 is only named, so no destination is sought for it.
			if (mode == 6) break;
			BlockPos t = seek(p);
			if (mode == 1) assertTrue(l.getBiome(t).is(ResourceKey.create(Registries.BIOME, SiftEnchants.id("starfall_gardens"))));
			else assertTrue(site(l, t, sites.get(mode - 2)), "mode " + mode + " " + t);
		}
	}

	@Test
	void destinationCountsAsVisitedWithin32BlocksAndIsThenSkipped() {
		ServerLevel l = Game.sift();
		ServerPlayer p = Game.player(l, new BlockPos(30000, 80, -400), EchoCompass.BASIC);
		BlockPos t = seek(p);
		// 40 blocks off is beyond the 32-block radius, so the visit tag must be absent.
		p.setPos(t.getX() + 40.5, t.getY(), t.getZ() + .5);
		Game.tick(1);
		assertFalse(p.entityTags().contains(EchoCompass.visited(t)));
		// standing at the site itself
		BlockEntity site = Stream.of(t, t.offset(0, 0, -2)).map(c -> Game.inColumn(l, c, BlockEntity.class)).filter(Objects::nonNull).findFirst().orElseThrow();
		p.setPos(Vec3.atCenterOf(site.getBlockPos()));
		Game.tick(1);
		assertTrue(p.entityTags().contains(EchoCompass.visited(t)));
		p.setPos(30000.5, 80, -399.5);
		// Back at the start, the next use picks a different, still unvisited target.
		assertNotEquals(t, seek(p));
	}
}
