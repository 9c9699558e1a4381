// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.phys.shapes.*;

public class Block extends BlockBehaviour implements ItemLike {
	public static final int UPDATE_CLIENTS = 2;
	protected final StateDefinition<Block, BlockState> stateDefinition;
	private BlockState defaultState;

	public Block(Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> b = new StateDefinition.Builder<>();
		createBlockStateDefinition(b);
		stateDefinition = new StateDefinition<>(this, b);
		defaultState = stateDefinition.any();
	}
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
	protected final void registerDefaultState(BlockState state) { defaultState = state; }
	public final BlockState defaultBlockState() { return defaultState; }
	public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }
	public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}
	public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }

	public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16); }
	/**
	 * Drops at the block centre with no random offset or drop gamerule check, unlike Minecraft.
	 */
	public static void popResource(Level level, BlockPos pos, ItemStack stack) {
		if (!stack.isEmpty() && level instanceof ServerLevel) level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
	}
	/**
	 * Breaker, tool and block entity are not passed to the loot table here, so tool-dependent
	 * drops such as silk touch cannot apply as in Minecraft.
	 */
	public static void dropResources(BlockState state, ServerLevel level, BlockPos pos, BlockEntity entity, Entity breaker, ItemStack tool) {
		var id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
		LootTable.get(level, ResourceKey.create(Registries.LOOT_TABLE, id.withPath("blocks/" + id.getPath()))).getRandomItems(new LootContext(level, level.getRandom()), state).forEach(s -> popResource(level, pos, s));
	}
}
