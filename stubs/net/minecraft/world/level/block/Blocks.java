// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
	/**
	 * Only stone sets a destroy time; the rest keep 0, which BlockState.getDestroyProgress treats
	 * as instant breaking, unlike Minecraft, where dirt or planks take time; explosion resistance
	 * likewise stays 0 unless set.
	 */
	public static final Block AIR = reg("air", new Block(p().noCollision().replaceable())),
		STONE = reg("stone", new Block(p().destroyTime(1.5f))),
		DEEPSLATE = reg("deepslate", new Block(p())),
		NETHERRACK = reg("netherrack", new Block(p())),
		COBBLESTONE = reg("cobblestone", new Block(p())),
		GRASS_BLOCK = reg("grass_block", new Block(p())),
		DIRT = reg("dirt", new Block(p())),
		FARMLAND = reg("farmland", new Block(p())),
		SAND = reg("sand", new Block(p())),
		SANDSTONE = reg("sandstone", new Block(p())),
		GRAVEL = reg("gravel", new Block(p())),
		OAK_LOG = reg("oak_log", new RotatedPillarBlock(p())),
		OAK_PLANKS = reg("oak_planks", new Block(p())),
		OAK_LEAVES = reg("oak_leaves", new LeavesBlock(AmbientLeavesBlockSoundPlayer.noAmbientSound(), p().randomTicks().noOcclusion())),
		OAK_SAPLING = reg("oak_sapling", new Block(p().noCollision().randomTicks())),
		SHORT_GRASS = reg("short_grass", new Block(p().noCollision().replaceable())),
		WATER = reg("water", new LiquidBlock(Fluids.WATER, p().noCollision().replaceable().explosionResistance(100))),
		LAVA = reg("lava", new LiquidBlock(Fluids.LAVA, p().noCollision().replaceable().explosionResistance(100).lightLevel(s -> 15))),
		GLASS = reg("glass", new TransparentBlock(p().noOcclusion())),
		WHEAT = reg("wheat", new CropBlock(p().noCollision().randomTicks())),
		CARROTS = reg("carrots", new CarrotBlock(p().noCollision().randomTicks())),
		POTATOES = reg("potatoes", new PotatoBlock(p().noCollision().randomTicks())),
		BEETROOTS = reg("beetroots", new BeetrootBlock(p().noCollision().randomTicks())),
		AMETHYST_BLOCK = reg("amethyst_block", new Block(p())),
		AMETHYST_CLUSTER = reg("amethyst_cluster", new Block(p().noOcclusion().lightLevel(s -> 5))),
		CHISELED_DEEPSLATE = reg("chiseled_deepslate", new Block(p())),
		CRACKED_DEEPSLATE_BRICKS = reg("cracked_deepslate_bricks", new Block(p())),
		DEEPSLATE_TILES = reg("deepslate_tiles", new Block(p())),
		REINFORCED_DEEPSLATE = reg("reinforced_deepslate", new Block(p().explosionResistance(1200))),
		PRISMARINE_BRICKS = reg("prismarine_bricks", new Block(p())),
		BONE_BLOCK = reg("bone_block", new Block(p())),
		SEA_LANTERN = reg("sea_lantern", new Block(p().lightLevel(s -> 15))),
		CAULDRON = reg("cauldron", new Block(p().noOcclusion())),
		CHEST = reg("chest", new ChestBlock(p())),
		ANVIL = reg("anvil", new AnvilBlock(p().noOcclusion())),
		JUKEBOX = reg("jukebox", new JukeboxBlock(p())),
		ENCHANTING_TABLE = reg("enchanting_table", new EnchantingTableBlock(p().explosionResistance(1200).lightLevel(s -> 7)));

	private static Properties p() { return Properties.of(); }
	/**
	 * Properties get no id here, while Minecraft requires setId before a block is built.
	 */
	private static Block reg(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, Identifier.fromNamespaceAndPath("minecraft", name), block); }
}
