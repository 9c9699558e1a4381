/*
 * Tests the Sift gardens in the Sift level L, which every test shares and which is booted when the
 * class loads. Covered are ichor crops, fruit leaves, the ichor cauldron, willow and starfruit
 * trees, furniture shapes, a stew and the decoration of new chunks. use() puts an item, or
 * nothing, in the main hand and uses it on the top face of a block. drops() totals nearby item
 * entities, count() counts matching states in a box, and randomTicks() calls randomTick directly
 * so growth does not wait on chance. Each test that adds a player discards it at the end.
 */
package dev.lorlarix.sift;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import mielon.thesift.block.ModBlocks;
import mielon.thesift.fluid.ModFluids;
import mielon.thesift.worldgen.OvergrownWillowTreeFeature;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.junit.jupiter.api.Test;

class GardenTest {
	static final ServerLevel L = Game.sift();

	static InteractionResult use(ServerPlayer p, Item item, BlockPos pos) {
		p.setItemSlot(EquipmentSlot.MAINHAND, item == null ? ItemStack.EMPTY : new ItemStack(item));
		return p.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
	}

	static int drops(Item item, BlockPos near) {
		// AABB(near) is the unit box of that block; inflating it by 2 searches a 5 × 5 × 5 block
		// region around it.
		return L.getEntitiesOfClass(ItemEntity.class, new AABB(near).inflate(2), e -> e.getItem().is(item)).stream().mapToInt(e -> e.getItem().getCount()).sum();
	}

	static int count(BlockPos a, BlockPos b, Predicate<BlockState> test) {
		int n = 0;
		// betweenClosed includes both corners.
		for (BlockPos q : BlockPos.betweenClosed(a, b)) if (test.test(L.getBlockState(q))) n++;
		return n;
	}

	static void randomTicks(BlockPos pos, int n) {
		// The state is read again on every pass because each tick may replace it with an older
		// crop.
		for (int i = 0; i < n; i++) L.getBlockState(pos).randomTick(L, pos, L.getRandom());
	}

	@Test
	void cropGrowsOnlyWithIchorWithinFourBlocks() {
		BlockPos soil = new BlockPos(20000, 150, 0), crop = soil.above();
		L.setBlock(soil, ModBlocks.SIFTSLATE.defaultBlockState(), 3);
		ServerPlayer p = Game.player(L, crop.offset(2, 0, 0));
		// On siftslate the seeds return FAIL and nothing is planted.
		assertEquals(InteractionResult.FAIL, use(p, SiftGarden.ITEMS.get("sunberry_seeds"), soil));
		assertTrue(L.getBlockState(crop).isAir());
		// Healthy sculk is soil the seeds accept.
		L.setBlock(soil, ModBlocks.HEALTHY_SCULK.defaultBlockState(), 3);
		use(p, SiftGarden.ITEMS.get("sunberry_seeds"), soil);
		var block = (SiftGarden.IchorCrop) SiftGarden.BLOCKS.get("sunberry_crop");
		assertTrue(L.getBlockState(crop).is(block));
		// too far sideways, too deep below
		L.setBlock(soil.offset(-5, 0, 0), ModFluids.ICHOR_BLOCK.defaultBlockState(), 3);
		L.setBlock(soil.below(), ModFluids.ICHOR_BLOCK.defaultBlockState(), 3);
		// With neither ichor block close enough, bone meal returns PASS and is not applied.
		assertEquals(InteractionResult.PASS, use(p, Items.BONE_MEAL, crop));
		randomTicks(crop, 200);
		assertEquals(0, block.getAge(L.getBlockState(crop)));
		// Ichor exactly four blocks away counts, which puts the limit at four.
		L.setBlock(soil.offset(-4, 0, 0), ModFluids.ICHOR_BLOCK.defaultBlockState(), 3);
		assertEquals(InteractionResult.SUCCESS, use(p, Items.BONE_MEAL, crop));
		// One bone meal use adds at least two growth stages.
		assertTrue(block.getAge(L.getBlockState(crop)) >= 2);
		randomTicks(crop, 200);
		// Age 7 is ripe, and a ripe crop gives light level 3.
		assertEquals(7, block.getAge(L.getBlockState(crop)));
		assertEquals(3, L.getBlockState(crop).getLightEmission());
		// broken ripe: produce and seeds; replanted and broken unripe: seeds only
		Item berry = SiftGarden.ITEMS.get("sunberry"), seeds = SiftGarden.ITEMS.get("sunberry_seeds");
		p.attackBlock(crop, Direction.UP);
		// One tick lets the break finish before the crop is planted again.
		Game.tick(1);
		// use() puts a new seed stack in the hand, so the replant does not take the seeds that
		// dropped.
		use(p, seeds, soil);
		p.attackBlock(crop, Direction.UP);
		Game.tick(1);
		// 1 berry from the ripe break and 1 seed from each of the two breaks, so 2 seeds in all.
		assertEquals(List.of(1, 2), List.of(drops(berry, crop), drops(seeds, crop)));
		p.discard();
	}

	@Test
	void fruitRipensIsPickedAndInfusedInIchorCauldron() {
		BlockPos pos = new BlockPos(20000, 150, 20);
		// PERSISTENT keeps the leaves from decaying with no log nearby.
		L.setBlock(pos, SiftGarden.BLOCKS.get("willow_pear_leaves").defaultBlockState().setValue(LeavesBlock.PERSISTENT, true), 3);
		ServerPlayer p = Game.player(L, pos.offset(3, 0, 0));
		// Unripe leaves ignore an empty-hand use.
		assertEquals(InteractionResult.PASS, use(p, null, pos));
		// Ticks until FRUIT reaches 3, giving up after 400 so a leaf that never ripens fails at
		// the assertion instead of looping forever.
		for (int i = 0; i < 400 && L.getBlockState(pos).getValue(SiftGarden.FRUIT) < 3; i++) randomTicks(pos, 1);
		assertEquals(4, L.getBlockState(pos).getLightEmission());
		assertEquals(InteractionResult.SUCCESS, use(p, null, pos));
		// Picking resets FRUIT to 0 and drops two or three pears.
		assertEquals(0, L.getBlockState(pos).getValue(SiftGarden.FRUIT));
		int pears = drops(SiftGarden.ITEMS.get("willow_pear"), pos);
		assertTrue(pears == 2 || pears == 3, "pears: " + pears);

		// one cauldron level infuses four sunberries and is used up
		BlockPos c = new BlockPos(20000, 150, 40);
		L.setBlock(c.below(), Blocks.STONE.defaultBlockState(), 3);
		L.setBlock(c, ModBlocks.ICHOR_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 1), 3);
		L.addFreshEntity(new ItemEntity(L, c.getX() + .5, c.getY() + 1.5, c.getZ() + .5, new ItemStack(SiftGarden.ITEMS.get("sunberry"), 6))); // tossed in from above
		// Ten ticks let the tossed stack fall into the cauldron.
		Game.tick(10);
		// The single level is used up, leaving an empty vanilla cauldron.
		assertTrue(L.getBlockState(c).is(Blocks.CAULDRON));
		Item infused = SiftGarden.ITEMS.get("ichor_sunberry");
		assertEquals(4, drops(infused, c));
		// Of the 6 berries tossed in, 4 are infused and 2 stay plain.
		assertEquals(2, drops(SiftGarden.ITEMS.get("sunberry"), c));
		p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(infused));
		p.getMainHandItem().use(L, p, InteractionHand.MAIN_HAND);
		assertTrue(p.hasEffect(MobEffects.REGENERATION));
		p.discard();
	}

	@Test
	void willowTreesBearFruitAndIchorLakesGrowWildCrops() {
		BlockPos orchard = new BlockPos(1317 * 16, 30, 0), s = new BlockPos(20020, 150, 60);
		// Seed 8 makes the tree's shape the same on every run.
		assertTrue(OvergrownWillowTreeFeature.growFromSapling(L, RandomSource.create(8), s));
		Predicate<BlockState> ripe = b -> b.getBlock() instanceof SiftGarden.FruitLeaves && b.getValue(SiftGarden.FRUIT) == 3;
		// The box covers one chunk across (16 blocks), y 30 to 130 and 48 blocks deep, starting at
		// chunk x 1317.
		assertTrue(count(orchard, orchard.offset(15, 100, 47), ripe) > 0);
		assertTrue(count(s.offset(-3, 0, -3), s.offset(3, 9, 3), ripe) > 0);

		// by the Ichor lakes generated in the marshes: ripe sunberries and gleam carrots, which nothing else there plants
		BlockPos m = L.findClosestBiome3d(h -> h.is(ResourceKey.create(Registries.BIOME, SiftEnchants.id("ichor_marshes"))), new BlockPos(20000, 64, 100), 4096, 32, 64).getFirst();
		Set<Block> wild = Set.of(SiftGarden.BLOCKS.get("sunberry_crop"), SiftGarden.BLOCKS.get("gleam_carrot_crop"));
		// The two counts use the same 49 × 61 × 49 box: at least one ripe wild crop must be there,
		// and no crop of any kind below maximum age.
		assertTrue(count(m.offset(-24, -24, -24), m.offset(24, 36, 24), b -> wild.contains(b.getBlock()) && ((SiftGarden.IchorCrop) b.getBlock()).isMaxAge(b)) > 0);
		assertEquals(0, count(m.offset(-24, -24, -24), m.offset(24, 36, 24), b -> b.getBlock() instanceof SiftGarden.IchorCrop c && !c.isMaxAge(b)));
	}

	@Test
	void starfruitTreeGrowthBlocksFurnitureAndMeals() {
		BlockPos s = new BlockPos(20100, 150, 0);
		L.setBlock(s, SiftExpansion.BLOCKS.get("starfruit_sapling").defaultBlockState(), 3);
		ServerPlayer p = Game.player(L, s.offset(4, 0, 0));
		// One bone meal use grows the whole tree, with a four-block willow log trunk from the
		// sapling up.
		assertEquals(InteractionResult.SUCCESS, use(p, Items.BONE_MEAL, s));
		assertEquals(4, count(s, s.above(3), b -> b.is(ModBlocks.OVERGROWN_WILLOW_LOG)));
		BlockPos leaf = s.offset(1, 4, 0);
		// Leaves at this spot give light level 5 and, when picked, at least two starfruit.
		assertEquals(5, L.getBlockState(leaf).getLightEmission());
		assertEquals(InteractionResult.SUCCESS, use(p, null, leaf));
		assertTrue(drops(SiftExpansion.ITEMS.get("starfruit"), leaf) >= 2);

		BlockPos v = new BlockPos(20100, 150, 20);
		L.setBlock(v, SiftExpansion.BLOCKS.get("lantern_vines").defaultBlockState(), 3);
		use(p, Items.BONE_MEAL, v);
		// Bone meal on lantern vines yields one vine item.
		assertEquals(1, drops(SiftExpansion.ITEMS.get("lantern_vines"), v));

		// a player 0.7 above the floor stands over the low pieces only
		BlockPos f = new BlockPos(20100, 150, 40);
		p.setPos(f.getX() + .5, f.getY() + .7, f.getZ() + .5);
		var over = new ArrayList<String>();
		// Each piece must have a partial shape, neither empty nor a full block. isAbove then
		// records which ones the player at 0.7 stands over.
		for (String n : new String[] {"willow_chair", "willow_table", "willow_stool", "willow_shelf", "fruit_basket", "ichor_fountain", "charoite_lantern"}) {
			L.setBlock(f, SiftExpansion.BLOCKS.get(n).defaultBlockState(), 3);
			var shape = L.getBlockState(f).getShape(L, f);
			assertFalse(shape.isEmpty() || shape.isFullBlock(), n);
			if (CollisionContext.of(p).isAbove(shape, f, false)) over.add(n);
		}
		// The order follows the array above.
		assertEquals(List.of("willow_stool", "fruit_basket"), over);
		// f still holds the last piece placed, the charoite lantern, so breaking it drops one
		// lantern.
		p.attackBlock(f, Direction.UP);
		Game.tick(1);
		assertEquals(1, drops(SiftExpansion.ITEMS.get("charoite_lantern"), f));

		p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(SiftExpansion.ITEMS.get("moonroot_stew")));
		p.getMainHandItem().use(L, p, InteractionHand.MAIN_HAND);
		// 300 ticks is 15 seconds of resistance, and the stew leaves a bowl in the hand.
		assertEquals(300, p.getEffect(MobEffects.RESISTANCE).getDuration());
		assertTrue(p.getMainHandItem().is(Items.BOWL));
		p.discard();
	}

	@Test
	void gardensFeatureDecoratesNewSiftChunks() {
		// what each land biome grows on its Sift ground
		var kinds = Map.of("starfall_gardens", "starflower", "willowheart_orchards", "starflower", "echoing_crags", "charoite_cluster", "ichor_marshes", "luminous_reeds",
			"deep_ichor_ocean", "charoite_cluster");
		var seen = new HashSet<String>();
		// Scans 36 chunks, 6 by 6 starting at chunk x 1300, from y 20 to 130.
		for (int cx = 1300; cx < 1306; cx++) for (int cz = 0; cz < 6; cz++)
			for (BlockPos q : BlockPos.betweenClosed(new BlockPos(cx * 16, 20, cz * 16), new BlockPos(cx * 16 + 15, 130, cz * 16 + 15))) {
				String n = BuiltInRegistries.BLOCK.getKey(L.getBlockState(q).getBlock()).getPath();
				String biome = L.getBiome(q).unwrapKey().orElseThrow().identifier().getPath();
				// the hollows below y 48 hang lantern vines from their ceilings
				if (biome.equals("lantern_hollows") && n.equals("lantern_vines") && q.getY() < 48) seen.add(biome);
				// Only blocks that are one of the listed decorations are checked.
				if (!kinds.containsValue(n)) continue;
				// Decorations in biomes that are not in the map are not checked.
				if (!kinds.containsKey(biome)) continue;
				assertEquals(kinds.get(biome), n);
				// Every decoration must stand on a block from the_sift namespace.
				assertEquals("the_sift", BuiltInRegistries.BLOCK.getKey(L.getBlockState(q.below()).getBlock()).getNamespace());
				seen.add(biome);
			}
		// The sets must be equal, so each listed biome needs at least one decoration in these
		// chunks and marsh reeds must not turn up here.
		assertEquals(Set.of("starfall_gardens", "willowheart_orchards", "echoing_crags", "deep_ichor_ocean", "lantern_hollows"), seen);
	}
}
