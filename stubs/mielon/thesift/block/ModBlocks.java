// Stand-in for The Sift.
package mielon.thesift.block;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import mielon.thesift.entity.DarkSnifferEntity;
import mielon.thesift.fluid.ModFluids;
import mielon.thesift.item.ModItems;
import mielon.thesift.worldgen.IchorLakeFeature;
import mielon.thesift.worldgen.OvergrownWillowTreeFeature;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;

public final class ModBlocks {
	public static final Block OVERGROWN_WILLOW_LOG = register("overgrown_willow_log", RotatedPillarBlock::new);
	public static final Block OVERGROWN_WILLOW_PLANKS = register("overgrown_willow_planks", Block::new);
	public static final Block OVERGROWN_WILLOW_FOLIAGE = register("overgrown_willow_foliage", LeavesBlock::new);
	public static final Block SIFTSLATE = register("siftslate", p -> new Block(p.destroyTime(3)));
	public static final Block HEALTHY_SCULK = register("healthy_sculk", Block::new);
	public static final Block DRY_HEALTHY_SCULK = register("dry_healthy_sculk", Block::new);
	public static final Block DRY_HEALTHY_SCULK_GROWTH = register("dry_healthy_sculk_growth", Block::new);
	public static final Block ICHOR_CAULDRON = register("ichor_cauldron", LayeredCauldronBlock::new);
	public static final Block SIFT_PORTAL = register("sift_portal", SiftPortalBlock::new);

	static {
		for (String name : List.of("cobbled_siftslate", "siftslate_bricks", "chiseled_siftslate", "reinforced_siftslate", "sonorous_deepslate",
				"sift_rubble", "siftite_ore", "charoite_ore", "soul_block", "ichor_glass", "ichor_glass_pane", "ichor_snow_block",
				"overgrown_lotus", "sculkflower", "overgrown_stalks", "overgrown_willow_shelf"))
			register(name, Block::new);
		ModItems.init();
		Objects.requireNonNull(ModFluids.ICHOR_BLOCK);
		Objects.requireNonNull(DarkSnifferEntity.TYPE);
		Registry.register(BuiltInRegistries.FEATURE_TYPE, Identifier.fromNamespaceAndPath("the_sift", "ichor_lake"), IchorLakeFeature.CODEC);
		Registry.register(BuiltInRegistries.FEATURE_TYPE, Identifier.fromNamespaceAndPath("the_sift", "overgrown_willow_tree"), OvergrownWillowTreeFeature.CODEC);
	}

	private static <T extends Block> T register(String name, Function<Block.Properties, T> make) {
		Identifier id = Identifier.fromNamespaceAndPath("the_sift", name);
		T block = Registry.register(BuiltInRegistries.BLOCK, id, make.apply(Block.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id))));
		ModItems.register(name, p -> new BlockItem(block, p.useBlockDescriptionPrefix()));
		return block;
	}
}
