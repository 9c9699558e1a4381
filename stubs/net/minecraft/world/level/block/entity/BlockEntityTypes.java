// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;

public final class BlockEntityTypes {
	public static final BlockEntityType<ChestBlockEntity> CHEST = reg("chest", new BlockEntityType<>(ChestBlockEntity::new, Set.of(Blocks.CHEST)));
	public static final BlockEntityType<BlockEntity> ENCHANTING_TABLE = reg("enchanting_table", new BlockEntityType<>((p, s) -> new BlockEntity(BlockEntityTypes.ENCHANTING_TABLE, p, s), Set.of(Blocks.ENCHANTING_TABLE)));
	private static <T extends BlockEntity> BlockEntityType<T> reg(String name, BlockEntityType<T> type) { return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, Identifier.fromNamespaceAndPath("minecraft", name), type); }
}
