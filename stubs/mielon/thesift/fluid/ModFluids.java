// Stand-in for The Sift.
package mielon.thesift.fluid;

import java.util.List;
import java.util.Objects;
import mielon.thesift.block.ModBlocks;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FlowingFluid;

public final class ModFluids {
	private static final Identifier ID = Identifier.fromNamespaceAndPath("the_sift", "ichor");
	public static final FlowingFluid ICHOR = Registry.register(BuiltInRegistries.FLUID, ID, new IchorFluid());
	public static final LiquidBlock ICHOR_BLOCK = Registry.register(BuiltInRegistries.BLOCK, ID,
			new LiquidBlock(ICHOR, Block.Properties.ofFullCopy(Blocks.WATER).setId(ResourceKey.create(Registries.BLOCK, ID))));

	static {
		BuiltInRegistries.FLUID.bindTag(TagKey.create(Registries.FLUID, ID), List.of(BuiltInRegistries.FLUID.wrapAsHolder(ICHOR)));
		Objects.requireNonNull(ModBlocks.SIFTSLATE);
	}
}
