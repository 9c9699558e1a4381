/*
 * Starts the test server and checks that the mod's registrations, disc catalogue, palette and Sift
 * level are in place.
 */
package dev.lorlarix.sift;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.MixinEnvironment;

class StartTest {
	@Test
	void modLoadsRegistersAndEveryMixinApplies() {
		Game.server();
		// Makes Mixin apply every configured mixin now, so a mixin that can't apply fails here.
		MixinEnvironment.getCurrentEnvironment().audit();
		assertTrue(BuiltInRegistries.ITEM.containsKey(SiftEnchants.id("warden_hammer")));
		assertTrue(BuiltInRegistries.BLOCK.containsKey(SiftEnchants.id("garden_heart")));
		assertEquals(8, SiftMusicCatalog.DISCS.size());
		assertTrue(SiftPalette.size() > 0);
		assertNotNull(Game.sift());
		// Vanilla stone must map to siftslate.
		assertTrue(SiftPalette.map(Blocks.STONE.defaultBlockState()).is(mielon.thesift.block.ModBlocks.SIFTSLATE));
	}
}
