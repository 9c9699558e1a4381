/*
 * Runs client-side checks against a test game: Sift music rotation and music discs, the
 * constellation sky pipeline and its fade, entity light and tint, Ichor lighting and island shadow
 * culling as set in SiftConfig, and the creative tabs. mc() makes sure the server exists before
 * handing back the client, join puts a fresh player into a level, and play ticks the music manager
 * until a track starts and then finishes.
 */
package dev.lorlarix.sift;

import static net.irisshaders.iris.pipeline.WorldRenderingPhase.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.lorlarix.sift.SiftMusicCatalog.Track;
import dev.lorlarix.sift.client.ConstellationSky;
import dev.lorlarix.sift.client.ExpansionClient;

import java.util.*;

import mielon.thesift.fluid.ModFluids;

import net.caffeinemc.mods.sodium.client.render.chunk.LocalSectionIndex;
import net.caffeinemc.mods.sodium.client.render.chunk.compile.buffers.ChunkModelBuilder;
import net.caffeinemc.mods.sodium.client.render.chunk.occlusion.SectionTree;
import net.irisshaders.iris.Iris;
import net.irisshaders.iris.pipeline.IrisPipelines;
import net.irisshaders.iris.pipeline.programs.ShaderKey;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.Musics;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ClientTest {
	/**
	 * The "location" setting that marks the constellation render pipeline.
	 */
	static final Identifier CONSTELLATIONS = SiftEnchants.id("pipeline/constellations");

	static Minecraft mc() {
		// Starts or fetches the server first, so the client has a world to join.
		Game.server();
		return Minecraft.getInstance();
	}

	static ServerPlayer join(ServerLevel level, BlockPos at) {
		ServerPlayer p = Game.player(level, at);
		mc().joinLevel(level, p, true);
		return p;
	}

	static Track play(Minecraft mc) {
		// Waits up to 2000 ticks for a track to start; orElseThrow fails if the playing sound is
		// not in the catalog.
		for (int i = 0; i < 2000 && mc.music.current == null; i++) mc.music.tick();
		var track = SiftMusicCatalog.track(((SoundEvent) mc.music.current.sound().value()).location()).orElseThrow();
		int ticks = 0;
		for (; mc.music.current != null; ticks++) mc.music.tick(); // the song plays through
		// Play length in ticks is the song's seconds times 20: a 150-second song must end after
		// 3000 ticks.
		assertEquals(20 * mc.level.registryAccess().lookupOrThrow(Registries.JUKEBOX_SONG).getValue(track.songKey().identifier()).lengthInSeconds(), ticks);
		return track;
	}

	@Test
	void siftMusicRotatesByDayAndNightAndDiscsPlayTheTracks() {
		Minecraft mc = mc();
		// Disconnecting and ticking once clears music left over from earlier tests.
		mc.disconnect();
		mc.music.tick();
		Game.sift().setDayTime(1000);
		join(Game.sift(), new BlockPos(50000, 100, 50000));
		List<Track> day = new ArrayList<>();
		for (int i = 0; i < 8; i++) day.add(play(mc));
		assertTrue(day.stream().noneMatch(Track::night));
		// Eight plays hold exactly four distinct day tracks, that is two full bags.
		assertEquals(4, Set.copyOf(day).size());
		// No track follows itself, not even where one bag ends and the next begins.
		for (int i = 1; i < 8; i++) assertNotEquals(day.get(i - 1), day.get(i));
		// 13000 counts as night, while the 1000 used above is day.
		Game.sift().setDayTime(13_000);
		assertTrue(play(mc).night());
		// leaving the Sift mid-song stops it; the overworld keeps the game's music
		for (int i = 0; i < 2000 && mc.music.current == null; i++) mc.music.tick();
		ServerPlayer p = join(Game.overworld(), new BlockPos(50000, 100, 50000));
		// One tick after moving to the overworld is enough to stop the Sift song.
		mc.music.tick();
		assertNull(mc.music.current);
		assertSame(Musics.GAME, mc.getSituationalMusic());

		BlockPos jukebox = new BlockPos(50000, 100, 50002);
		Game.overworld().setBlock(jukebox, Blocks.JUKEBOX.defaultBlockState(), 3);
		// Each disc used on the jukebox must emit its own track's sound, read from the last
		// recorded sound.
		for (Track t : SiftMusicCatalog.TRACKS) {
			GardenTest.use(p, SiftMusicCatalog.DISCS.get(t.name()), jukebox);
			assertEquals(t.soundId(), Game.overworld().sounds.getLast().sound().location());
		}
	}

	@Test
	void rotationNeverRepeatsATrackAcrossARefill() {
		for (long seed = 0; seed < 40; seed++) {
			var rotation = new SiftMusicCatalog.Rotation(seed);
			// peek does not consume: two peeks and the next call all return the same track.
			Track peeked = rotation.peek(true);
			assertSame(peeked, rotation.peek(true));
			assertSame(peeked, rotation.next(true));
			// The night run starts with the peeked track, so after the loop both runs hold 20
			// tracks, which is five bags of four.
			Map<Boolean, List<Track>> runs = Map.of(false, new ArrayList<>(), true, new ArrayList<>(List.of(peeked)));
			// Day and night calls alternate to show that the two rotations do not disturb each
			// other.
			for (int i = 0; i < 19; i++) for (boolean night : new boolean[] {false, true}) runs.get(night).add(rotation.next(night));
			runs.get(false).add(rotation.next(false));
			runs.forEach((night, run) -> {
				for (int i = 0; i < run.size(); i++) {
					assertEquals(night, run.get(i).night());
					if (i > 0) assertNotEquals(run.get(i - 1), run.get(i));
					if (i % 4 == 3) assertEquals(4, Set.copyOf(run.subList(i - 3, i + 1)).size()); // each bag holds every track once
				}
			});
		}
	}

	@Test
	void constellationsShineAtNightInTheSiftInIrisStarsPhase() {
		Minecraft mc = mc();
		// The constellation pipeline must be mapped to Iris's basic sky colour shader key.
		assertEquals(ShaderKey.SKY_BASIC_COLOR, IrisPipelines.ASSIGNED.entrySet().stream()
				.filter(e -> CONSTELLATIONS.equals(e.getKey().settings.get("location"))).findFirst().orElseThrow().getValue());
		assertNotNull(ClassLoader.getSystemResource("assets/sift_origins/shaders/core/constellation.fsh"));
		ServerLevel sift = Game.sift();
		sift.setDayTime(18_450);
		join(sift, new BlockPos(50020, 100, 50000));
		mc.tick();
		var draws = mc.sky.draws;
		assertEquals(2, draws.size()); // the Sift's own sky, then the constellations
		assertEquals(CONSTELLATIONS, draws.get(1).pipeline().settings.get("location"));
		assertTrue(draws.get(1).indexCount() > 0);
		// The constellations are drawn in the STARS phase, between the two sky phases.
		assertEquals(List.of(NONE, SKY, STARS, SKY, NONE), Iris.getPipelineManager().getPipelineNullable().phases);
		sift.setDayTime(18_010);
		mc.tick();
		// At 18010 a third draw appears, holding 72 indices.
		assertEquals(72, mc.sky.draws.get(2).indexCount()); // a shooting star
		// The day here is 24120 ticks long, so this is 18450 on the fourth day.
		sift.setDayTime(3 * 24_120 + 18_450); // starfall night: shooting stars come more often
		mc.tick();
		assertEquals(3, mc.sky.draws.size());
		sift.setDayTime(1000);
		mc.tick();
		// In daytime only the Sift's own sky is drawn.
		assertEquals(1, mc.sky.draws.size());
	}

	@Test
	void skyFadesInAtDuskAndOutBeforeDawn() {
		// Zero up to 12000, half-way 150 ticks later, full at night, half again 150 ticks before
		// 24120, and a negative time wraps by the 24120 period.
		assertEquals(0, ConstellationSky.visibility(11_000));
		assertEquals(0, ConstellationSky.visibility(12_000));
		assertEquals(.5f, ConstellationSky.visibility(12_150), 1e-6);
		assertEquals(1, ConstellationSky.visibility(20_000));
		assertEquals(.5f, ConstellationSky.visibility(24_120 - 150), 1e-6);
		assertEquals(0, ConstellationSky.visibility(24_120));
		assertEquals(1, ConstellationSky.visibility(-24_120 + 20_000));
	}

	// what the client's next frame drew with that texture
	static SubmitNodeCollector.Submit drawn(Identifier texture) {
		// One tick builds the frame whose submits are searched.
		mc().tick();
		// Takes the first submit whose render type uses the texture; orElseThrow fails the test if
		// nothing used it.
		return mc().entities.submits.stream().filter(s -> s.type() != null && s.type().texture().equals(texture)).findFirst().orElseThrow();
	}

	@Test
	void renderersDrawChargesSpritesMothsAndTintSouls() {
		ServerLevel sift = Game.sift();
		BlockPos at = new BlockPos(50060, 100, 50000);
		ServerPlayer p = join(sift, at);
		var sprite = EchoSprite.TYPE.create(sift, EntitySpawnReason.NATURAL);
		sprite.setOrderedToSit(true);
		var ball = new Snowball(EntityTypes.SNOWBALL, sift);
		// A snowball carrying the charge item, a plain snowball, the sitting sprite, a moth, a
		// Sift cow and an overworld cow.
		List<Entity> spawned = List.of(new Snowball(sift, p, new ItemStack(SonicCharges.ITEM)), ball, sprite, LivingGardens.MOTH.create(sift, EntitySpawnReason.NATURAL),
				EntityTypes.COW.create(sift, EntitySpawnReason.NATURAL), EntityTypes.COW.create(Game.overworld(), EntitySpawnReason.NATURAL));
		for (Entity e : spawned) {
			e.setPos(at.getX(), at.getY(), at.getZ() + 3);
			((ServerLevel) e.level()).addFreshEntity(e);
		}
		var charge = drawn(SiftEnchants.id("textures/entity/projectiles/sonic_charge.png"));
		assertEquals("breeze_wind", charge.type().name());
		// Packed light holds sky light shifted by 20 and block light shifted by 4, so the charge
		// is drawn at full 15 and 15; the sprite below gets block light 12.
		assertEquals(15 << 20 | 15 << 4, charge.light());
		assertTrue(mc().entities.submits.stream().anyMatch(s -> s.state() == ball.getItem())); // a plain snowball is drawn as its item

		var drawn = drawn(SiftEnchants.id("textures/entity/echo_sprite.png"));
		assertTrue(((ExpansionClient.SpriteState) drawn.state()).sitting);
		assertEquals(15 << 20 | 12 << 4, drawn.light());
		var moth = drawn(SiftEnchants.id("textures/entity/lantern_moth.png"));
		assertEquals(15 << 20 | 15 << 4, moth.light());
		// A tint of -1 leaves the texture untinted; Sift cows get 0xFF5ADCEB and overworld cows
		// none.
		assertEquals(-1, moth.tint());

		Identifier cow = Identifier.withDefaultNamespace("textures/entity/cow.png");
		assertEquals(0xFF5ADCEB, drawn(cow).tint());
		join(Game.overworld(), at);
		assertEquals(-1, drawn(cow).tint());
		// Discarded so later tests in the same world do not see them.
		spawned.forEach(Entity::discard);
	}

	static List<Integer> sectionYs(SectionTree tree) {
		List<Integer> ys = new ArrayList<>();
		// Section y is the region's origin y plus the local section index times 16.
		tree.renderLists.forEach((region, list) -> list.sections.forEach(i -> ys.add(region.getOriginY() + (LocalSectionIndex.unpackY(i) << 4))));
		return ys;
	}

	static ChunkModelBuilder.Quad quad(Minecraft mc, BlockPos pos) {
		return mc.meshes.stream().flatMap(m -> m.quads.stream()).filter(q -> q.pos().equals(pos)).findFirst().orElseThrow();
	}

	@Test
	void ichorGlowsAndIslandSectionsCastNoShadows() {
		Minecraft mc = mc();
		// Keeps the caller's settings so the finally block can restore them.
		var before = SiftConfig.CURRENT;
		ServerLevel sift = Game.sift();
		BlockPos ichor = new BlockPos(50080, 70, 50000), water = ichor.offset(1, 0, 0);
		sift.setBlock(ichor, ModFluids.ICHOR_BLOCK.defaultBlockState(), 3);
		sift.setBlock(water, Blocks.WATER.defaultBlockState(), 3);
		try {
			SiftConfig.CURRENT = new SiftConfig.Settings();
			join(sift, ichor.above(30));
			mc.tick();
			var lit = quad(mc, ichor);
			assertEquals(15, lit.lightValue());
			// 0xF000F0 is the packed full-bright lightmap, block 15 and sky 15, on all four
			// vertices.
			assertArrayEquals(new int[] {0xF000F0, 0xF000F0, 0xF000F0, 0xF000F0}, lit.lm());
			assertArrayEquals(new float[] {1, 1, 1, 1}, lit.br());
			assertEquals(-1, lit.blockId()); // Ichor's own id for shader packs
			assertNotEquals(0xF000F0, quad(mc, water).lm()[0]);
			List<Integer> all = sectionYs(mc.sections);
			// Section 64 holds the Ichor at y 70 and 208 is an island section; only sections below
			// 208 cast shadows.
			assertTrue(all.contains(208) && all.contains(64));
			assertEquals(all.stream().filter(y -> y < 208).toList(), sectionYs(mc.shadows));

			// Both switches take effect on the next tick without a reload.
			SiftConfig.CURRENT.luminousIchor = false;
			SiftConfig.CURRENT.shadowlessIslands = false;
			mc.tick();
			assertEquals(ModFluids.ICHOR_BLOCK.defaultBlockState().getLightEmission(), quad(mc, ichor).lightValue());
			assertNotEquals(0xF000F0, quad(mc, ichor).lm()[0]);
			assertEquals(sectionYs(mc.sections), sectionYs(mc.shadows));

			SiftConfig.CURRENT.shadowlessIslands = true;
			join(Game.overworld(), ichor.above(30)); // islands elsewhere keep their shadows
			mc.tick();
			assertEquals(sectionYs(mc.sections), sectionYs(mc.shadows));
		} finally {
			// Restores the settings and removes both blocks even when an assertion fails.
			SiftConfig.CURRENT = before;
			sift.setBlock(ichor, Blocks.AIR.defaultBlockState(), 3);
			sift.setBlock(water, Blocks.AIR.defaultBlockState(), 3);
		}
	}

	static List<Item> items(String tab) {
		return BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.parse(tab)).getDisplayItems().stream().map(ItemStack::getItem).toList();
	}

	@Test
	void creativeTabsHoldTheModsItems() {
		// Opening the creative screen builds every tab's display items.
		mc().setScreenAndShow(new CreativeModeInventoryScreen());
		assertSame(SonicCharges.ITEM, SiftCreativeTab.TAB.getIconItem().getItem());
		List<Item> own = items("sift_origins:sift_origins");
		assertEquals("Sift Origins", SiftCreativeTab.TAB.getDisplayName().getString());
		assertTrue(own.containsAll(List.of(SonicCharges.ITEM, WardenHammer.ITEM, SoulTable.BLOCK.asItem())));
		assertTrue(own.containsAll(SiftMusicCatalog.DISCS.values()) && own.containsAll(SiftWeapons.ITEMS.values()));
		assertTrue(own.stream().allMatch(i -> BuiltInRegistries.ITEM.getKey(i).getNamespace().equals("sift_origins")));
		// No item is listed twice in the mod's tab.
		assertEquals(own.size(), Set.copyOf(own).size());
		assertTrue(items("combat").containsAll(SiftWeapons.ITEMS.values()));
		assertFalse(items("combat").contains(SonicCharges.ITEM));
		// A vanilla tab id without a namespace parses to minecraft; the soul table is the only
		// item added to functional blocks.
		assertEquals(List.of(SoulTable.BLOCK.asItem()), items("functional_blocks"));
		assertEquals(List.of(BuiltInRegistries.ITEM.getValue(SiftEnchants.id("rift_relic"))), items("ingredients"));
	}
}
