/*
 * Registers this mod's blocks and items with the game's built-in registries and keeps each under
 * its name in two insertion-ordered maps. initialize drives everything: block registers a block
 * and then always registers a matching BlockItem through item, and meal builds foods that grant
 * one effect when eaten. It then initializes three other classes and registers a feature codec.
 * Furniture and GrowthBlock take their shape and bonemeal behaviour from a kind string fixed at
 * construction. growTree reads "starfruit_leaves" from BLOCKS, so initialize must have run before
 * any tree grows.
 */
package dev.lorlarix.sift;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import mielon.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Starfruit, living/luminous blocks, furniture, meals and relic fragments. */
public final class SiftExpansion {

    /**
     * Filled only by block, in registration order; growTree looks up leaves here by name.
     */
    public static final Map<String, Block> BLOCKS = new LinkedHashMap<>();
    /**
     * Holds every item registered through item, block items included, keyed by the same name as
     * its registry id.
     */
    public static final Map<String, Item> ITEMS = new LinkedHashMap<>();

    /**
     * Gives the item the same id that item registers it under, so the properties' key and the
     * registry entry agree.
     */
    public static Item.Properties properties(String n) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, SiftEnchants.id(n)));
    }

    public static void item(String name, Item item) {
        // Stores the instance returned by the registry, not a new one.
        ITEMS.put(name, Registry.register(BuiltInRegistries.ITEM, SiftEnchants.id(name), item));
        // Adds the block-to-item mapping for block items, which is what lets asItem on the block
        // resolve; GrowthBlock.performBonemeal relies on that.
        if (item instanceof BlockItem b) b.registerBlocks(Item.BY_BLOCK, item);
    }

    public static Block block(String name, Function<BlockBehaviour.Properties, Block> f, Block copy, int light) {
        // Starts from a full copy of the source block's settings, then overrides the id, turns off
        // occlusion and gives every state one constant light level, e.g. 12 for charoite_lantern.
        BlockBehaviour.Properties p = BlockBehaviour.Properties.ofFullCopy(copy)
                .setId(ResourceKey.create(Registries.BLOCK, SiftEnchants.id(name)))
                .noOcclusion()
                .lightLevel(s -> light);
        // The factory receives the finished properties, so it can add more, as the saplings do
        // with randomTicks.
        Block b = Registry.register(BuiltInRegistries.BLOCK, SiftEnchants.id(name), f.apply(p));
        BLOCKS.put(name, b);
        // useBlockDescriptionPrefix makes the item reuse the block's translation key.
        item(name, new BlockItem(b, properties(name).useBlockDescriptionPrefix()));
        return b;
    }

    public static void initialize() {
        item("starfruit", new Item(properties("starfruit").food(
                new FoodProperties.Builder().nutrition(4).saturationModifier(0.4F).build())));
        block("starfruit_leaves", p -> new SiftGarden.FruitLeaves("starfruit", p.randomTicks()),
                ModBlocks.OVERGROWN_WILLOW_FOLIAGE, 5);
        SiftGarden.ITEMS.put("starfruit", ITEMS.get("starfruit"));
        // Kind "tree" makes this sapling run growTree on a random tick or on bonemeal.
        block("starfruit_sapling", p -> new GrowthBlock(p.randomTicks(), "tree"), Blocks.OAK_SAPLING, 2);

        // starflower copies short grass at light 5; lantern_vines and luminous_reeds copy short
        // grass at light 9; charoite_cluster copies the amethyst cluster at light 9. Each
        // non-starflower block uses its own name as its GrowthBlock kind, so bonemeal drops a copy
        // of it.
        for (String n : List.of("starflower", "lantern_vines", "luminous_reeds", "charoite_cluster"))
            block(n, p -> n.equals("starflower") ? new LivingGardens.Starflower(p) : new GrowthBlock(p, n),
                    n.equals("charoite_cluster") ? Blocks.AMETHYST_CLUSTER : Blocks.SHORT_GRASS, n.equals("starflower") ? 5 : 9);
        // Charoite glass: faint glow, transparent.
        block("charoite_glass", p -> new TransparentBlock(p) { }, Blocks.GLASS, 2);

        // Light is 12 for the lantern, 7 for the fountain and 0 otherwise; the name passed as kind
        // selects the collision shape.
        for (String n : List.of("willow_chair", "willow_table", "willow_stool", "willow_shelf",
                "fruit_basket", "ichor_fountain", "charoite_lantern"))
            block(n, p -> new Furniture(p, n), Blocks.OAK_PLANKS,
                    n.equals("charoite_lantern") ? 12 : n.equals("ichor_fountain") ? 7 : 0);

        // Arguments are nutrition, saturation modifier, effect, duration in ticks and leftover
        // item; a null leftover keeps the default stack size.
        meal("willow_pear_pie", 8, 0.6F, MobEffects.HASTE, 400, null);
        meal("starplum_jam", 5, 0.5F, MobEffects.SPEED, 400, Items.GLASS_BOTTLE);
        meal("sunberry_drink", 3, 0.3F, MobEffects.NIGHT_VISION, 1200, Items.GLASS_BOTTLE);
        meal("moonroot_stew", 8, 0.7F, MobEffects.RESISTANCE, 300, Items.BOWL);
        meal("starfruit_tart", 6, 0.6F, MobEffects.SLOW_FALLING, 400, null);

        for (String n : List.of("relic_fragment_grove", "relic_fragment_tide", "relic_fragment_sky"))
            item(n, new Item(properties(n)));

        EchoCompass.initialize();
        Restoration.initialize();
        EchoSprite.initialize();
        // Registers the garden feature's codec under the id "gardens".
        Registry.register(BuiltInRegistries.FEATURE_TYPE, SiftEnchants.id("gardens"), ExpansionFeature.CODEC);
    }

    private static void meal(String name, int hunger, float sat, Holder<MobEffect> fx, int ticks, Item remainder) {
        FoodProperties.Builder fb = new FoodProperties.Builder().nutrition(hunger)
                .saturationModifier(sat).alwaysEdible();
        Item.Properties p = properties(name).food(fb.build());
        // With a leftover, stacks cap at 16 and a used item turns into that leftover, e.g. a glass
        // bottle after jam.
        if (remainder != null) p.stacksTo(16).usingConvertsTo(remainder);
        item(name, new Item(p) {
            @Override
            public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity eater) {
                // The superclass handles eating and the leftover first; the effect is added
                // afterwards.
                ItemStack out = super.finishUsingItem(stack, level, eater);
                // Runs only on the server, and is skipped if the eater already has the effect at
                // any level, so a second jam eaten during Speed does not extend it. The amplifier
                // is always 0.
                if (!level.isClientSide() && !eater.hasEffect(fx))
                    eater.addEffect(new MobEffectInstance(fx, ticks, 0));
                return out;
            }
        });
    }

    public static class Furniture extends Block {
        /**
         * Any kind not matched in getShape falls through to the fountain shape.
         */
        final String kind;

        public Furniture(BlockBehaviour.Properties p, String kind) {
            super(p);
            this.kind = kind;
        }

        @Override
        protected VoxelShape getShape(BlockState s, BlockGetter g, BlockPos pos, CollisionContext c) {
            // Box coordinates are sixteenths of a block, from 0 to 16.
            return switch (kind) {
                // Chair: seat and back.
                case "willow_chair" -> Shapes.or(
                        box(2, 0, 2, 14, 9, 14), box(2, 9, 12, 14, 16, 15));
                // Table: top on a central leg.
                case "willow_table" -> Shapes.or(
                        box(0, 12, 0, 16, 15, 16), box(5, 0, 5, 11, 12, 11));
                // Stool: seat on a central leg.
                case "willow_stool" -> Shapes.or(box(2, 7, 2, 14, 10, 14), box(5, 0, 5, 11, 7, 11));
                // Shelf: three boards on a back panel.
                case "willow_shelf" -> Shapes.or(box(1, 0, 2, 15, 2, 14), box(1, 7, 2, 15, 9, 14),
                        box(1, 14, 2, 15, 16, 14), box(1, 0, 12, 15, 16, 14));
                case "fruit_basket" -> box(2, 0, 2, 14, 7, 14);
                // Lantern silhouette, not a full cube.
                case "charoite_lantern" -> box(4, 0, 4, 12, 13, 12);
                // Ichor fountain: basin + pedestal.
                default -> Shapes.or(box(1, 0, 1, 15, 4, 15), box(6, 4, 6, 10, 14, 10));
            };
        }
    }

    public static class GrowthBlock extends Block implements BonemealableBlock {
        /**
         * Only "tree" grows; any other kind drops a copy of itself when bonemealed.
         */
        final String kind;

        public GrowthBlock(BlockBehaviour.Properties p, String kind) {
            super(p);
            this.kind = kind;
        }

        @Override
        protected VoxelShape getShape(BlockState s, BlockGetter g, BlockPos pos, CollisionContext c) {
            // Sapling/plant silhouette (3..13 of 16).
            return box(3, 0, 3, 13, 15, 13);
        }

        /**
         * With both checks always true, every use of bonemeal reaches performBonemeal.
         */
        @Override
        public boolean isValidBonemealTarget(LevelReader l, BlockPos p, BlockState s,
                                             BonemealSource source) { return true; }

        @Override
        public boolean isBonemealSuccess(Level l, RandomSource r, BlockPos p, BlockState s, BonemealSource source) {
            return true;
        }

        @Override
        public void performBonemeal(ServerLevel level, RandomSource r, BlockPos pos, BlockState s,
                                    BonemealSource source) {
            // growTree's result is ignored: if the space is blocked, nothing happens and the
            // sapling stays.
            if (kind.equals("tree")) growTree(level, pos);
            else popResource(level, pos, new ItemStack(asItem()));
        }

        @Override
        public void randomTick(BlockState s, ServerLevel level, BlockPos pos, RandomSource r) {
            // A one in twelve chance per random tick; other kinds do nothing on random ticks.
            if (kind.equals("tree") && r.nextInt(12) == 0) growTree(level, pos);
        }
    }

    /** The Starfruit Tree grows in: a 4-block column, a small crown of leaf blocks with fruit. */
    public static boolean growTree(LevelAccessor level, BlockPos pos) {
        // Checks the 5x5 area for heights 1 to 5 (125 positions) and stops before placing anything
        // if one is not replaceable. The sapling's own position is not checked because the trunk
        // replaces it.
        for (int y = 1; y <= 5; y++)
            for (int dx = -2; dx <= 2; dx++)
                for (int dz = -2; dz <= 2; dz++)
                    if (!level.getBlockState(pos.offset(dx, y, dz)).canBeReplaced()) return false;
        // Four logs at heights 0 to 3; flag 3 notifies neighbours and sends the change to clients.
        for (int y = 0; y < 4; y++)
            level.setBlock(pos.above(y), ModBlocks.OVERGROWN_WILLOW_LOG.defaultBlockState(), 3);
        for (int y = 3; y <= 5; y++)
            for (int dx = -2; dx <= 2; dx++)
                for (int dz = -2; dz <= 2; dz++) {
                    // Skips the four corners, where |dx|+|dz| is 4, and the trunk's top at height
                    // 3. That leaves 20 leaves at height 3 and 21 at heights 4 and 5, 62 in all.
                    if (Math.abs(dx) + Math.abs(dz) > 3 || (dx == 0 && dz == 0 && y == 3)) continue;
                    // Persistent leaves do not decay away from logs; each leaf is placed with
                    // FRUIT at 3.
                    level.setBlock(pos.offset(dx, y, dz), BLOCKS.get("starfruit_leaves").defaultBlockState()
                            .setValue(LeavesBlock.PERSISTENT, true)
                            .setValue(SiftGarden.FRUIT, 3), 3);
                }
        // True only after the tree has actually been placed.
        return true;
    }
}
