/*
 * Registers fruit and crop foods, their ichor-infused variants, fruit-bearing leaves and ichor
 * crops, and records each under its name in ITEMS and BLOCKS. initialize must run first, because
 * the crop and leaf blocks, decorateTree, plantWildCrops and infuse all fetch items and blocks
 * back from those maps by string name. Crops grow only while nourished finds ichor fluid nearby.
 * Fruit leaves ripen through FRUIT from 0 to 3 and drop fruit when used at 3. infuse turns plain
 * fruit dropped into an ichor cauldron into its ichor variant through INFUSIONS, draining the
 * cauldron as it goes.
 */
package dev.lorlarix.sift;

import static dev.lorlarix.sift.SiftEnchants.id;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mielon.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public final class SiftGarden {
	/**
	 * Keyed by registry path name; the LinkedHashMap keeps registration order for anything
	 * iterating it.
	 */
	public static final Map<String, Item> ITEMS = new LinkedHashMap<>();
	public static final Map<String, Block> BLOCKS = new LinkedHashMap<>();
	/**
	 * Maps a plain item to its ichor item; infuse only converts items found as keys here.
	 */
	public static final Map<Item, Item> INFUSIONS = new LinkedHashMap<>();
	/**
	 * Ripeness of fruit leaves: 0 is bare, and 3 is ripe, harvestable and gives light level 4.
	 */
	public static final IntegerProperty FRUIT = IntegerProperty.create("fruit", 0, 3);

	public static void initialize() {
		for (var fruit : List.of("willow_pear", "starplum")) {
			food(fruit, 4, 0.3F, false);
			food("ichor_" + fruit, 4, 0.3F, true);
			// Both foods must already be registered here, or ITEMS.get returns null and a null
			// pair lands in the map.
			INFUSIONS.put(ITEMS.get(fruit), ITEMS.get("ichor_" + fruit));
			var key = ResourceKey.create(Registries.BLOCK, id(fruit + "_leaves"));
			// Copies the overgrown willow foliage properties and adds random ticks so the leaves
			// can ripen; the light function reads FRUIT, which FruitLeaves adds to its state
			// definition.
			var leaves = new FruitLeaves(fruit, Block.Properties.ofFullCopy(ModBlocks.OVERGROWN_WILLOW_FOLIAGE)
				.setId(key).randomTicks()
				.lightLevel(s -> s.getValue(FRUIT) == 3 ? 4 : 0));
			Registry.register(BuiltInRegistries.BLOCK, key, leaves);
			BLOCKS.put(fruit + "_leaves", leaves);
			item(fruit + "_leaves", new BlockItem(leaves, properties(fruit + "_leaves")));
		}
		// Only sunberry gets separate seeds; gleam carrot and moonroot are planted directly from
		// their own edible item.
		crop("sunberry", 2, 0.1F, true);
		crop("gleam_carrot", 3, 0.6F, false);
		crop("moonroot", 1, 0.3F, false);
		food("baked_moonroot", 5, 0.6F, false);
		// Comes after crop("sunberry", ...) because that call registers the plain sunberry food
		// that the INFUSIONS entry needs.
		food("ichor_sunberry", 2, 0.1F, true);
		INFUSIONS.put(ITEMS.get("sunberry"), ITEMS.get("ichor_sunberry"));
	}

	private static Item.Properties properties(String name) {
		return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id(name)));
	}

	private static void item(String name, Item item) {
		// A BlockItem is also entered in Item.BY_BLOCK so its block resolves back to this item.
		ITEMS.put(name, Registry.register(BuiltInRegistries.ITEM, id(name), item));
		if (item instanceof BlockItem block) block.registerBlocks(Item.BY_BLOCK, item);
	}

	private static void food(String name, int nutrition, float saturation, boolean ichor) {
		var food = new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturation);
		// Ichor foods can be eaten even at full hunger.
		if (ichor) food.alwaysEdible();
		var item = properties(name).food(food.build());
		if (ichor) item.food(food.build(), Consumable.builder().onConsume(new ApplyStatusEffectsConsumeEffect(List.of(
			new MobEffectInstance(MobEffects.REGENERATION, 160, 0), new MobEffectInstance(MobEffects.INSTANT_HEALTH, 1, 0)), 1.0F)).build());
		item(name, new Item(item));
	}

	private static void crop(String name, int nutrition, float saturation, boolean seeds) {
		// Example: crop("sunberry", ...) plants from "sunberry_seeds" and registers "sunberry" as
		// a separate food, while crop("moonroot", ...) uses "moonroot" itself as the planting
		// item.
		var seed = seeds ? name + "_seeds" : name;
		var key = ResourceKey.create(Registries.BLOCK, id(name + "_crop"));
		// Copies wheat's properties and glows at light level 3 once fully grown at age 7.
		var block = new IchorCrop(seed, Block.Properties.ofFullCopy(Blocks.WHEAT).setId(key)
			.lightLevel(s -> s.getValue(CropBlock.AGE) == 7 ? 3 : 0));
		Registry.register(BuiltInRegistries.BLOCK, key, block);
		BLOCKS.put(name + "_crop", block);
		// Both branches build the same base properties; only the seedless case adds food, which
		// makes the planting item edible.
		item(seed, new BlockItem(block, seeds ? properties(seed) : properties(seed)
			.food(new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturation).build())));
		if (seeds) food(name, nutrition, saturation, false);
	}

	// True when ichor lies within 4 blocks horizontally, at the same level or one below.
	public static boolean nourished(LevelReader level, BlockPos pos) {
		// Checks a 9 by 9 square on two layers, up to 162 fluid lookups, and returns at the first
		// ichor found.
		for (var x = -4; x <= 4; x++)
			for (var z = -4; z <= 4; z++)
				for (var y = -1; y <= 0; y++)
					if (SiftSanctuary.ichor(level.getFluidState(pos.offset(x, y, z)))) return true;
		return false;
	}

	/**
	 * A crop that also accepts healthy sculk soils and grows, naturally or by bone meal, only
	 * while nourished.
	 */
	public static class IchorCrop extends CropBlock {
		private final String seed;

		public IchorCrop(String seed, Properties properties) {
			super(properties);
			this.seed = seed;
		}

		/**
		 * Resolved by name at call time, since the seed item is registered after this block is
		 * built.
		 */
		protected ItemLike getBaseSeedId() {
			return ITEMS.get(seed);
		}

		protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
			// Survival depends only on the block below through mayPlaceOn, with no light check
			// here.
			return this.mayPlaceOn(level.getBlockState(pos.below()), level, pos.below());
		}

		@Override
		protected boolean mayPlaceOn(BlockState soil, BlockGetter level, BlockPos pos) {
			return super.mayPlaceOn(soil, level, pos) || soil.is(ModBlocks.HEALTHY_SCULK)
				|| soil.is(ModBlocks.DRY_HEALTHY_SCULK) || soil.is(ModBlocks.DRY_HEALTHY_SCULK_GROWTH);
		}

		public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
			// Advances one age with a 1 in 5 chance per random tick, only while nourished and
			// below max age; no other growth factor is applied.
			if (nourished(level, pos) && !this.isMaxAge(state) && random.nextInt(5) == 0)
				level.setBlockAndUpdate(pos, this.getStateForAge(this.getAge(state) + 1));
		}

		@Override
		public void growCrops(Level level, BlockPos pos, BlockState state) {
			// Without ichor nearby this does nothing.
			if (nourished(level, pos)) super.growCrops(level, pos, state);
		}

		@Override
		public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state, BonemealSource source) {
			// Reports no valid target unless nourished.
			return nourished(level, pos) && super.isValidBonemealTarget(level, pos, state, source);
		}

		@Override
		public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
			// Nourishment is checked again before growing.
			if (nourished(level, pos)) super.performBonemeal(level, random, pos, state, source);
		}
	}

	/**
	 * Leaves that carry the FRUIT property, ripen over random ticks and are reset to bare by
	 * harvest.
	 */
	public static class FruitLeaves extends LeavesBlock {
		public final String fruit;

		public FruitLeaves(String fruit, Properties properties) {
			super(AmbientLeavesBlockSoundPlayer.noAmbientSound(), properties);
			this.fruit = fruit;
			// Runs after the super constructor has built the state definition including FRUIT, so
			// new leaves start bare.
			this.registerDefaultState(this.defaultBlockState().setValue(FRUIT, 0));
		}

		@Override
		protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
			super.createBlockStateDefinition(builder);
			builder.add(FRUIT);
		}

		protected boolean isRandomlyTicking(BlockState state) {
			// Every state ticks, persistent leaves included, so placed leaves still ripen.
			return true;
		}

		@Override
		public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
			// The base tick may decay and remove the block, so the next line checks it is still
			// there, then cycles from the pre-tick state; at 1 in 8 per stage, ripening from 0 to
			// 3 takes about 24 random ticks on average.
			super.randomTick(state, level, pos, random);
			if (level.getBlockState(pos).is(this) && state.getValue(FRUIT) < 3 && random.nextInt(8) == 0)
				level.setBlockAndUpdate(pos, state.cycle(FRUIT));
		}

		public boolean harvest(BlockState state, Level level, BlockPos pos) {
			// Unripe leaves report no harvest; ripe ones return true on both sides, but only the
			// server drops 2 or 3 fruit, resets FRUIT to 0 and shows particles.
			if (state.getValue(FRUIT) < 3) return false;
			if (level instanceof ServerLevel server) {
				popResource(server, pos, new ItemStack(ITEMS.get(fruit), 2 + server.getRandom().nextInt(2)));
				server.setBlockAndUpdate(pos, state.setValue(FRUIT, 0));
				server.sendParticles(ParticleTypes.HAPPY_VILLAGER, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 5, 0.4, 0.4, 0.4, 0.01);
			}
			return true;
		}

		protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
			// An empty-hand use harvests ripe leaves; otherwise the interaction passes on.
			return harvest(state, level, pos) ? InteractionResult.SUCCESS : InteractionResult.PASS;
		}
	}

	/**
	 * Picks one fruit per tree, scans a 25 by 25 box from the origin up 36 blocks, turns about 1
	 * in 12 overgrown willow foliage blocks into ripe fruit leaves and returns how many changed;
	 * positions the generation region cannot write are skipped.
	 */
	public static int decorateTree(WorldGenLevel level, RandomSource random, BlockPos origin) {
		var total = 0;
		var fruit = random.nextBoolean() ? "willow_pear" : "starplum";
		for (var x = -12; x <= 12; x++) for (var z = -12; z <= 12; z++) for (var y = 0; y <= 36; y++) {
			var pos = origin.offset(x, y, z);
			if (!level.ensureCanWrite(pos)) continue;
			var state = level.getBlockState(pos);
			if (!state.is(ModBlocks.OVERGROWN_WILLOW_FOLIAGE) || random.nextInt(12) != 0) continue;
			// Copies distance, persistence and waterlogging so the swap keeps leaf decay and fluid
			// state as they were.
			var fruiting = BLOCKS.get(fruit + "_leaves").defaultBlockState()
				.setValue(FRUIT, 3).setValue(LeavesBlock.DISTANCE, state.getValue(LeavesBlock.DISTANCE))
				.setValue(LeavesBlock.PERSISTENT, state.getValue(LeavesBlock.PERSISTENT))
				.setValue(LeavesBlock.WATERLOGGED, state.getValue(LeavesBlock.WATERLOGGED));
			// Only notifies clients, with no neighbour updates during generation.
			level.setBlock(pos, fruiting, Block.UPDATE_CLIENTS);
			total++;
		}
		return total;
	}

	/**
	 * Tries 32 columns within 12 blocks of the origin (nextInt(25) - 12 spans -12 to 12) and scans
	 * each from y 159 down to 20 for the first full-collision block.
	 */
	public static int plantWildCrops(WorldGenLevel level, RandomSource random, BlockPos origin) {
		var total = 0;
		for (var attempt = 0; attempt < 32; attempt++) {
			var x = origin.getX() + random.nextInt(25) - 12;
			var z = origin.getZ() + random.nextInt(25) - 12;
			for (var y = 159; y >= 20; y--) {
				var ground = new BlockPos(x, y, z);
				// Levels whose space above cannot be written are passed over one by one.
				if (!level.ensureCanWrite(ground.above())) continue;
				var soil = level.getBlockState(ground);
				if (!soil.isCollisionShapeFullBlock(level, ground)) continue;
				// Plants only on healthy sculk soil with air above and ichor within reach.
				if (soil.is(ModBlocks.HEALTHY_SCULK) || soil.is(ModBlocks.DRY_HEALTHY_SCULK)
					|| soil.is(ModBlocks.DRY_HEALTHY_SCULK_GROWTH))
					if (level.getBlockState(ground.above()).isAir() && nourished(level, ground.above())) {
						var crop = List.of("sunberry_crop", "gleam_carrot_crop", "moonroot_crop")
							.get(random.nextInt(3));
						// Crops are placed fully grown at age 7; the cast holds because crop()
						// stores an IchorCrop under each _crop name.
						level.setBlock(ground.above(), ((IchorCrop) BLOCKS.get(crop)).getStateForAge(7), Block.UPDATE_CLIENTS);
						total++;
					}
				// The scan stops at the first full block whether or not a crop was placed, so only
				// the topmost surface counts.
				break;
			}
		}
		return total;
	}

	// Converts infusable items dropped into an ichor cauldron; each cauldron level converts up to 4 items.
	public static void infuse(ItemEntity item) {
		// Runs on the server once every 5 ticks of the item's life.
		if (!(item.level() instanceof ServerLevel level) || item.tickCount % 5 != 0) return;
		var stack = item.getItem();
		var result = INFUSIONS.get(stack.getItem());
		if (result == null) return;
		var pos = item.blockPosition();
		var state = level.getBlockState(pos);
		// The item must stand in an ichor cauldron's block cell, no higher than 0.95 above its
		// base.
		if (!state.is(ModBlocks.ICHOR_CAULDRON) || item.getY() > pos.getY() + 0.95) return;
		var amount = state.getValue(LayeredCauldronBlock.LEVEL);
		// Each level converts up to 4 items: 10 items in a level 3 cauldron convert min(10, 12) =
		// 10 and use (10 + 3) / 4 = 3 levels, leaving a plain cauldron, while 5 items use 2 and
		// leave level 1.
		var converted = Math.min(stack.getCount(), amount * 4);
		var consumed = (converted + 3) / 4;
		level.setBlockAndUpdate(pos, consumed == amount ? Blocks.CAULDRON.defaultBlockState()
			: state.setValue(LayeredCauldronBlock.LEVEL, amount - consumed));
		// The result spawns just above the cauldron with a small upward push and the default
		// pickup delay.
		var drop = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 1.1, pos.getZ() + 0.5, new ItemStack(result, converted));
		drop.setDeltaMovement(0, 0.12, 0);
		drop.setDefaultPickUpDelay();
		level.addFreshEntity(drop);
		stack.shrink(converted);
		// Leftover items stay in the original entity; once the cauldron has turned plain, later
		// passes leave them alone.
		if (stack.isEmpty()) item.discard(); else item.setItem(stack);
		level.sendParticles(ParticleTypes.ENCHANT, pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, 18, 0.3, 0.2, 0.3, 0.2);
		level.playSound(null, pos, SoundEvents.BREWING_STAND_BREW, SoundSource.BLOCKS, 0.7F, 1.25F);
	}
}
