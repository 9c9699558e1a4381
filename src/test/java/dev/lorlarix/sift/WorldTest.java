/*
 * Checks how the Sift dimension is generated. Covered are the GardenBiomeSource's biome list and
 * climate bands, which biome lists its codec accepts, and ichor filling the deep lava layer.
 * Further tests cover vanilla structures rebuilt in Sift blocks and height bands, how SiftPalette
 * maps block states, sky light under floating islands, sculk growth in their shade, and travel
 * through the portal both ways. Most checks use the shared level L and its generator G; a few
 * build their own generator, level or template manager to vary one setting.
 */
package dev.lorlarix.sift;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.List;

import mielon.thesift.block.ModBlocks;
import mielon.thesift.fluid.ModFluids;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.Structure.StructureSettings;
import net.minecraft.world.level.levelgen.structure.structures.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class WorldTest {
	static final ServerLevel L = Game.sift();
	static final ChunkGenerator G = L.getGenerator();

	static List<Holder<Biome>> biomes(ServerLevel level) {
		// The Sift generator's biome source is a GardenBiomeSource, whose biomes field holds the
		// list in index order.
		return ((GardenBiomeSource) level.getGenerator().getBiomeSource()).biomes;
	}

	static String id(BlockState s) {
		return BuiltInRegistries.BLOCK.getKey(s.getBlock()).toString();
	}

	static String at(int x, int y, int z) {
		return id(L.getBlockState(new BlockPos(x, y, z)));
	}

	static StructureStart build(Structure s, StructureTemplateManager templates) {
		// Generates at chunk (2500, 52) with a fresh RandomState from the level seed; null when
		// the structure places nothing there.
		return s.generate(L.registryAccess(), G, new RandomState(L.getSeed()), templates, L.getSeed(), new ChunkPos(2500, 52), L).orElse(null);
	}

	static StructureStart vanilla(String name) {
		return located(L, Identifier.withDefaultNamespace(name));
	}

	// The nearest structure of that id generated in the level, located as the game does.
	static StructureStart located(ServerLevel l, Identifier id) {
		Holder<Structure> s = l.registryAccess().lookupOrThrow(Registries.STRUCTURE).getOrThrow(ResourceKey.create(Registries.STRUCTURE, id));
		// Searches up to 100 chunks from the origin, then takes that structure's start from the
		// chunk holding the found position.
		return l.getChunkAt(l.findNearestMapStructure(HolderSet.direct(s), new BlockPos(0, 80, 0), 100, false)).getAllStarts().get(s.value());
	}

	/**
	 * Fresh manager where each of the 14 fossil templates holds two bone blocks, at heights low
	 * and high, so each template spans high - low.
	 */
	static StructureTemplateManager bones(int low, int high) {
		StructureTemplateManager m = new StructureTemplateManager();
		for (int n = 1; n <= 14; n++) for (int y : new int[] {low, high})
			m.getOrCreate(Identifier.withDefaultNamespace("nether_fossils/fossil_" + n)).blocks
					.add(new StructureTemplate.StructureBlockInfo(new BlockPos(0, y, 0), Blocks.BONE_BLOCK.defaultBlockState(), null));
		return m;
	}

	/**
	 * Builds a source over b whose sampler returns one fixed point (temperature t, humidity h,
	 * continentalness c, erosion 0, depth 0, weirdness w), and returns the index in b of the biome
	 * chosen at noise height y.
	 */
	static int band(List<Holder<Biome>> b, int y, long t, long h, long c, long w) {
		return b.indexOf(new GardenBiomeSource(b).createResolver((x, qy, z) -> new Climate.TargetPoint(t, h, c, 0, 0, w)).getNoiseBiome(0, y, 0));
	}

	@Test
	void siftGrowsGardenBiomesAndOldWorldsGainTheOceans() {
		assertEquals(8, biomes(L).size());
		assertEquals(SiftEnchants.id("lantern_hollows"), L.getBiome(new BlockPos(40000, 20, 0)).unwrapKey().orElseThrow().identifier());
		// An older stem whose source lists only the first 6 biomes.
		LevelStem old = new LevelStem(SiftWorld.ID, new NoiseBasedChunkGenerator(new GardenBiomeSource(biomes(L).subList(0, 6)),
				((NoiseBasedChunkGenerator) G).generatorSettings()));
		// Loaded as the Sift, the level's source gains the two extra biomes, 8 in all; under the
		// End key it keeps its 6.
		for (ResourceKey<Level> key : List.of(SiftWorld.KEY, Level.END))
			assertEquals(key == SiftWorld.KEY ? 8 : 6, biomes(new ServerLevel(Game.server(), Runnable::run, null, new ServerLevelData(), key, old, false,
					0, List.of(), false)).size());
	}

	@Test
	void gardenClimateBandsAndBiomeCount() {
		List<Holder<Biome>> b = biomes(L);
		// Continentalness -2000 gives 6 and -4000 gives 7; without those entries -4000 falls back
		// to 0, and at noise height 7 the -2000 point gives 4.
		assertEquals(6, band(b, 10, 0, 0, -2000, 0));
		assertEquals(7, band(b, 20, 0, 0, -4000, 0));
		assertEquals(0, band(b.subList(0, 6), 20, 0, 0, -4000, 0));
		assertEquals(4, band(b, 7, 0, 0, -2000, 0));
		// High weirdness picks 5, high continentalness or low temperature picks 3, humidity picks
		// 1, warmth picks 2, and a point of zeros picks 0.
		assertEquals(5, band(b, 20, 0, 0, 0, 5000));
		assertEquals(3, band(b, 20, 0, 0, 4000, 0));
		assertEquals(3, band(b, 20, -3000, 0, 0, 0));
		assertEquals(1, band(b, 20, 0, 2000, 0, 0));
		assertEquals(2, band(b, 20, 2000, 0, 0, 0));
		assertEquals(0, band(b, 20, 0, 0, 0, 0));
		// The codec takes lists of 6 or 8 biomes and rejects 7.
		for (int n : new int[] {6, 7, 8}) {
			JsonObject json = new JsonObject();
			JsonArray list = new JsonArray();
			b.subList(0, n).forEach(h -> list.add(h.unwrapKey().orElseThrow().identifier().toString()));
			json.addProperty("type", "sift_origins:gardens");
			json.add("biomes", list);
			assertEquals(n != 7, BiomeSource.CODEC.parse(JsonOps.INSTANCE, json).result().isPresent());
		}
	}

	@Test
	void ichorTakesTheDeepLavasPlace() {
		NoiseBasedChunkGenerator gen = new NoiseBasedChunkGenerator(G.getBiomeSource(), Holder.direct(new NoiseGeneratorSettings(
				ModBlocks.SIFTSLATE.defaultBlockState(), ModFluids.ICHOR_BLOCK.defaultBlockState(), -60, -64, java.util.Optional.empty())));
		// Scans columns 64 blocks apart along x until the block at y -62 is no longer siftslate;
		// that block must then be ichor.
		int x = 0;
		while (gen.getBaseColumn(x, 0, L, new RandomState(1)).getBlock(-62).is(ModBlocks.SIFTSLATE)) x += 64;
		assertTrue(gen.getBaseColumn(x, 0, L, new RandomState(1)).getBlock(-62).is(ModFluids.ICHOR_BLOCK));
	}

	@Test
	void siftStructuresUseItsPaletteAndPlaces() {
		StructureStart monument = vanilla("monument");
		int x = monument.chunkPos().getMinBlockX(), z = monument.chunkPos().getMinBlockZ();
		// The monument starts at y 39; its floor is siftslate bricks, and the water six blocks up
		// is ichor.
		assertEquals(39, monument.getBoundingBox().minY());
		assertEquals("the_sift:siftslate_bricks", at(x + 5, 39, z + 5));
		assertEquals("the_sift:ichor", at(x + 5, 45, z + 5));
		StructureStart fossilStart = vanilla("nether_fossil");
		BoundingBox fossil = fossilStart.getBoundingBox();
		// The fossil box starts 8 blocks into its chunk in x, with soul block in place of bone and
		// solid ground beneath.
		assertEquals(fossilStart.chunkPos().getMinBlockX() + 8, fossil.minX());
		assertEquals("the_sift:soul_block", at(fossil.minX(), fossil.minY() + 1, fossil.minZ() + 1));
		assertNotEquals("minecraft:air", at(fossil.minX(), fossil.minY() - 1, fossil.minZ()));
		BoundingBox spot = vanilla("buried_treasure").getBoundingBox();
		x = spot.minX();
		z = spot.minZ();
		int y = L.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z) - 2;
		ServerPlayer p = Game.player(L, new BlockPos(x, y + 2, z));
		GardenTest.use(p, null, new BlockPos(x, y, z)); // opened: filled from its loot table
		ChestBlockEntity chest = (ChestBlockEntity) L.getBlockEntity(new BlockPos(x, y, z));
		// Both first chest slots hold vanilla enchanted books from the loot.
		assertTrue(EnchantTest.vanillaBook(chest.getItem(0)) && EnchantTest.vanillaBook(chest.getItem(1)));
		p.discard();
		// Below the chest is siftslate, beside it bricks and above it rubble.
		assertEquals("the_sift:siftslate", at(x, y - 1, z));
		assertEquals("the_sift:siftslate_bricks", at(x + 1, y, z));
		assertEquals("the_sift:sift_rubble", at(x, y + 1, z));
		// the village's farms: willow frames round Sift crops
		BoundingBox v = vanilla("village_plains").getBoundingBox();
		assertEquals(List.of("the_sift:overgrown_willow_log", "sift_origins:sunberry_crop", "sift_origins:gleam_carrot_crop"),
				List.of(at(v.minX(), v.minY(), v.minZ()), at(v.minX() + 1, v.minY() + 1, v.minZ() + 1), at(v.minX() + 4, v.minY() + 1, v.minZ() + 1)));
	}

	@Test
	void structuresKeepToTheirHeightBand() {
		NetherFossilStructure fossil = new NetherFossilStructure(new StructureSettings(biomes(L), GenerationStep.Decoration.SURFACE_STRUCTURES));
		// Bones spanning -60 to 0 are lifted so the fossil runs from 20 to 80; a template spanning
		// 0 to 200 tops out at 235.
		BoundingBox raised = build(fossil, bones(-60, 0)).getBoundingBox();
		assertEquals(List.of(20, 80), List.of(raised.minY(), raised.maxY()));
		assertEquals(235, build(fossil, bones(0, 200)).getBoundingBox().maxY());
		// the nether city generated in the Nether, raised from below its start into its band
		ServerLevel nether = Game.server().getLevel(Level.NETHER);
		BoundingBox city = located(nether, SiftEnchants.id("ancient_city_nether")).getBoundingBox();
		// The city's box runs from 48 to 54, with reinforced deepslate at y 49 inside it.
		assertEquals(List.of(48, 54), List.of(city.minY(), city.maxY()));
		assertTrue(nether.getBlockState(new BlockPos(city.minX() + 3, 49, city.minZ() + 7)).is(Blocks.REINFORCED_DEEPSLATE));
	}

	@Test
	void paletteCopiesPropertiesAndScalesCrops() {
		// Beetroot ages 0 to 3 are scaled onto the sunberry crop's 0 to 7: 3 becomes 7 and 1
		// becomes 2.
		BlockState ripe = SiftPalette.map(Blocks.BEETROOTS.defaultBlockState().setValue(BeetrootBlock.AGE, 3));
		assertSame(SiftGarden.BLOCKS.get("sunberry_crop"), ripe.getBlock());
		assertEquals(7, ripe.getValue(CropBlock.AGE));
		assertEquals(2, SiftPalette.map(Blocks.BEETROOTS.defaultBlockState().setValue(BeetrootBlock.AGE, 1)).getValue(CropBlock.AGE));
		// The axis carries over when oak log becomes willow log, as the fluid level does when
		// water becomes ichor.
		BlockState log = SiftPalette.map(Blocks.OAK_LOG.defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.X));
		assertEquals("the_sift:overgrown_willow_log", id(log));
		assertEquals(Direction.Axis.X, log.getValue(RotatedPillarBlock.AXIS));
		BlockState water = SiftPalette.map(Blocks.WATER.defaultBlockState().setValue(LiquidBlock.LEVEL, 3));
		assertEquals("the_sift:ichor", id(water));
		assertEquals(3, water.getValue(LiquidBlock.LEVEL));
	}

	@Test
	void siftIslandBlocksCastNoShadow() {
		// Slate at y 220, slate 20 lower two blocks east, and stone at y 220 four blocks east, to
		// compare which of them casts a shadow at y 100.
		BlockPos island = new BlockPos(40000, 220, 300), low = island.offset(2, -20, 0), stone = island.offset(4, 0, 0);
		L.setBlock(island, ModBlocks.SIFTSLATE.defaultBlockState(), 3);
		L.setBlock(low, ModBlocks.SIFTSLATE.defaultBlockState(), 3);
		L.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
		// The island slate doesn't set the column's lowest sky source, so y 100 below it stays at
		// 15, while the lower slate and the stone both leave 0.
		assertTrue(L.getChunkAt(island).getSkyLightSources().getLowestSourceY(40000, 300) < 208);
		assertEquals(15, L.getRawBrightness(island.atY(100), 0));
		assertEquals(0, L.getRawBrightness(low.atY(100), 0));
		assertEquals(0, L.getRawBrightness(stone.atY(100), 0));
	}

	@Test
	void shadeRepairGrowsSculkUnderIslands() {
		// Both start as dry healthy sculk, but only the one under slate at y 230 is shaded.
		BlockPos under = new BlockPos(40000, 150, 400), open = under.offset(2, 0, 0);
		L.setBlock(under, ModBlocks.DRY_HEALTHY_SCULK.defaultBlockState(), 3);
		L.setBlock(open, ModBlocks.DRY_HEALTHY_SCULK.defaultBlockState(), 3);
		L.setBlock(under.atY(230), ModBlocks.SIFTSLATE.defaultBlockState(), 3);
		// Ticks up to 2000 times, stopping as soon as the shaded block changes.
		for (int i = 0; i < 2000 && L.getBlockState(under).is(ModBlocks.DRY_HEALTHY_SCULK); i++) Game.tick(1);
		assertTrue(L.getBlockState(under).is(ModBlocks.DRY_HEALTHY_SCULK_GROWTH));
		// The open block must stay as it was.
		assertTrue(L.getBlockState(open).is(ModBlocks.DRY_HEALTHY_SCULK));
	}

	@Test
	void portalWorksFromTheNetherAndTheEndAndLeadsBack() {
		MinecraftServer s = Game.server();
		BlockPos at = new BlockPos(40000, 100, 500);
		// Checked from the Nether, the End and the Overworld in turn, at the same coordinates each
		// time.
		for (ResourceKey<Level> from : List.of(Level.NETHER, Level.END, Level.OVERWORLD)) {
			// a floor in both worlds, the portal in one step ahead, the one in the Sift a step further
			for (ServerLevel l : List.of(s.getLevel(from), L)) for (int z = 0; z < 3; z++) l.setBlock(at.offset(0, -1, z), Blocks.STONE.defaultBlockState(), 3);
			s.getLevel(from).setBlock(at.offset(0, 0, 1), ModBlocks.SIFT_PORTAL.defaultBlockState(), 3);
			L.setBlock(at.offset(0, 0, 2), ModBlocks.SIFT_PORTAL.defaultBlockState(), 3);
			ServerPlayer p = Game.player(s.getLevel(from), at);
			// One step in +z enters the origin's portal, carrying the player into the Sift and
			// tagging the world to return to.
			p.move(new Vec3(0, 0, 1));
			Game.tick(1);
			assertSame(L, p.level());
			assertTrue(p.entityTags().contains("sift_origins:return_dimension/" + from.identifier()));
			// Another step reaches the Sift's portal, which returns the player to the origin and
			// clears the tag.
			p.move(new Vec3(0, 0, 1));
			Game.tick(1);
			assertSame(s.getLevel(from), p.level());
			assertTrue(p.entityTags().stream().noneMatch(t -> t.startsWith("sift_origins:return_dimension/")));
		}
	}
}
