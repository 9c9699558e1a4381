/*
 * Tests the journey content in the Sift: the journal handed out once on arrival, the memory
 * stone's scene, a bell and seal woken by a sonic charge, the bridge built by a hammer strike
 * while falling, and the Heart Garden after six restored biomes. site() finds the nearest
 * generated structure with a given name and returns the node block entity in its column. heard()
 * matches a whole chat message against a regex, and done() checks a mod advancement. Each test
 * reads the generated node's state and the player's messages, tags and inventory after using the
 * site.
 */
package dev.lorlarix.sift;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class JourneyTest {
	// The node the nearest generated structure of that name holds (generating its chunk).
	static SiftJourney.Node site(ServerLevel l, String name) {
		var s = l.registryAccess().lookupOrThrow(Registries.STRUCTURE).getOrThrow(ResourceKey.create(Registries.STRUCTURE, SiftEnchants.id(name)));
		// Searches out from x 30000 with a radius of 64. false includes structures already found,
		// so each test gets the same nearest site.
		return Game.inColumn(l, l.findNearestMapStructure(HolderSet.direct(s), new BlockPos(30000, 80, 0), 64, false), SiftJourney.Node.class);
	}

	static void use(ServerPlayer p, BlockPos at, Direction face) {
		p.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(at), face, at, false));
	}

	static boolean heard(ServerPlayer p, String regex) {
		// String.matches needs the whole message to match, which is why the patterns end in .*
		// where more text follows.
		return p.systemMessages.stream().anyMatch(m -> m.getString().matches(regex));
	}

	static boolean done(ServerPlayer p, String advancement) {
		return p.getAdvancements().isDone(p.level().getServer().getAdvancements().get(SiftEnchants.id(advancement)));
	}

	@Test
	void journalIsGivenOnceOnEnteringTheSift() {
		ServerPlayer p = Game.player(Game.sift(), new BlockPos(30000, 80, 1200));
		Item journal = SiftExpansion.ITEMS.get("living_sift_journal");
		// Twenty ticks are enough for the journal to be given on entering the Sift.
		Game.tick(20);
		assertEquals(1, p.getInventory().countItem(journal));
		assertTrue(heard(p, "The Living Sift: your journal explains memories.*"));
		Minecraft mc = Minecraft.getInstance();
		// Joining the client to the level lets useItem open the book screen on mc.screen.
		mc.joinLevel(Game.sift(), p, true);
		p.useItem(InteractionHand.MAIN_HAND); // the journal opens on its first page
		BookViewScreen book = (BookViewScreen) mc.screen;
		assertEquals(10, book.pages.size());
		GuiGraphicsExtractor page = new GuiGraphicsExtractor();
		book.extractRenderState(page, 0, 0, 0);
		assertTrue(page.text.getFirst().startsWith("THE LIVING SIFT"));
		Game.tick(20);
		// Another twenty ticks still leave exactly one journal, so it is not given twice.
		assertEquals(1, p.getInventory().countItem(journal));
	}

	@Test
	void memoryStonePlaysTheGardenersSceneAndRecordsIt() {
		ServerLevel l = Game.sift();
		SiftJourney.Node stone = site(l, "memory_gardener");
		BlockPos at = stone.getBlockPos();
		// Air as the held item leaves the main hand empty, so using the stone is a bare-hand use.
		ServerPlayer p = Game.player(l, at.offset(2, 0, 0), Blocks.AIR.asItem());
		use(p, at, Direction.EAST);
		assertTrue(heard(p, "An echo kneels: the gardener planted hope where the lantern vines grow\\."));
		Game.tick(20);
		AABB scene = new AABB(at).inflate(8);
		assertEquals(1, l.getEntitiesOfClass(MemoryScene.Actor.class, scene).size());
		// After 20 ticks the scene within 8 blocks holds one actor and six props.
		assertEquals(6, l.getEntitiesOfClass(MemoryScene.Prop.class, scene).size());
		use(p, at, Direction.EAST);
		// A second use while the scene plays shows this overlay and does not restart it.
		assertEquals("The memory is still unfolding…", p.overlayMessages.getLast().getString());
		// 160 more ticks let the scene finish; it is then recorded and its actors are gone.
		Game.tick(160);
		assertTrue(p.entityTags().contains("sift_origins:memory/gardener"));
		assertTrue(heard(p, "Memory recorded: gardener\\..*"));
		assertTrue(done(p, "echoes_of_the_past"));
		assertTrue(l.getEntitiesOfClass(MemoryScene.Actor.class, scene).isEmpty());
	}

	@Test
	void sonicChargeWakesAGeneratedBellAndAPlacedSeal() {
		ServerLevel l = Game.sift();
		SiftJourney.Node bell = site(l, "resonance_bell");
		BlockPos at = bell.getBlockPos();
		ServerPlayer p = Game.player(l, at.offset(0, 0, 3), SiftJourney.SEAL.asItem());
		// Placing against the top of the block below puts the seal three blocks east of the bell,
		// at the bell's height.
		use(p, at.offset(3, -1, 0), Direction.UP);
		assertTrue(l.getBlockState(at.offset(3, 0, 0)).is(SiftJourney.SEAL));
		p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(SonicCharges.ITEM));
		// A pitch of 90 aims straight down.
		p.setXRot(90);
		p.useItem(InteractionHand.MAIN_HAND);
		Game.tick(5);
		assertTrue(bell.activated);
		var flower = bell.changes.getFirst();
		// The bell's first recorded change must now be in the world.
		assertEquals(flower.after(), l.getBlockState(flower.pos()));
		assertTrue(heard(p, "Resonance awakened: echo seal\\."));
		assertTrue(p.entityTags().contains("sift_origins:puzzle/resonance_bell"));
		assertTrue(done(p, "voice_of_the_sift"));
	}

	@Test
	void hammerStrikeWhileFallingBuildsTheBridgeToSolidGround() {
		ServerLevel l = Game.sift();
		SiftJourney.Node site = site(l, "resonant_bridge");
		BlockPos plate = site.getBlockPos();
		ServerPlayer p = Game.player(l, plate.offset(0, 4, -1), SiftJourney.PLATE.asItem());
		use(p, plate.offset(0, -1, -1), Direction.UP);
		// The plate placed north of the site reports that it builds south.
		assertEquals("Bridge direction: south. Strike while falling to build toward solid ground.", p.overlayMessages.getLast().getString());
		p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(WardenHammer.ITEM));
		use(p, plate, Direction.UP);
		// A strike while standing fails with this fall requirement.
		assertTrue(p.overlayMessages.getLast().getString().startsWith("Fall more than 1.5 blocks"));
		// the generated gap: the seven cells below and south of the plate open, solid ground beyond
		assertEquals(7, site.changes.size());
		site.changes.forEach(c -> assertTrue(l.getBlockState(c.pos()).isAir()));
		// The player started four blocks up, so eight ticks of falling take them more than 1.5
		// blocks down before the strike.
		Game.tick(8);
		use(p, plate, Direction.UP);
		site.changes.forEach(c -> assertTrue(l.getBlockState(c.pos()).is(SiftJourney.BRIDGE)));
		// The block one down and eight south of the plate must be full solid ground, where the
		// bridge ends.
		assertTrue(l.getBlockState(plate.offset(0, -1, 8)).isCollisionShapeFullBlock(l, plate.offset(0, -1, 8)));
		assertTrue(p.entityTags().contains("sift_origins:puzzle/resonance_plate"));
	}

	@Test
	void heartGardenWelcomesHomeOnlyAfterSixRestoredBiomes() {
		ServerLevel l = Game.sift();
		SiftJourney.Node heart = site(l, "heart_garden");
		BlockPos at = heart.getBlockPos();
		ServerPlayer p = Game.player(l, at.offset(2, 0, 0), Blocks.AIR.asItem());
		use(p, at, Direction.EAST);
		assertTrue(heard(p, "The Heart Garden awaits restoration in: .*lantern hollows.*"));
		assertFalse(heart.activated);
		for (String biome : SiftJourney.BIOMES) {
			// Biomes already restored are skipped, so the loop only builds the ones still missing.
			if (SiftJourney.journal(l).restored.contains(biome)) continue;
			BlockPos b = l.findClosestBiome3d(h -> h.is(ResourceKey.create(Registries.BIOME, SiftEnchants.id(biome))), new BlockPos(30000, 80, 0), 2048, 32, 16).getFirst();
			// a ruin as world generation builds it, in that biome (lantern hollows lies below any surface ruin)
			Restoration.generate(l, b.offset(0, 60, 2), "greenhouse");
			// The ruin's marker block entity lies at this offset from the generation origin.
			var ruin = (Restoration.Marker) l.getBlockEntity(b.offset(0, 61, 0));
			RestorationTest.use(RestorationTest.supplied(l, ruin, 0), ruin.getBlockPos());
			assertTrue(ruin.completed);
		}
		use(p, at, Direction.EAST);
		assertTrue(heard(p, "HOME AGAIN — Together, you brought the Sift back to life\\."));
		assertTrue(heard(p, "The Heart Garden remembers 6 restored biomes.*"));
		// One bloom and one echo sprite for each of the six restored biomes.
		assertEquals(6, p.getInventory().countItem(SiftJourney.BLOOM.asItem()));
		assertTrue(done(p, "a_world_reawakened"));
		assertEquals(6, l.getEntitiesOfClass(EchoSprite.class, new AABB(at).inflate(4)).size());
		var change = heart.changes.getFirst();
		// The Heart Garden's first recorded change must be in the world after it wakes.
		assertEquals(change.after(), l.getBlockState(change.pos()));
	}
}
