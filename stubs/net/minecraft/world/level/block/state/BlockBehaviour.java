// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
	protected final Properties properties;
	protected BlockBehaviour(Properties properties) { this.properties = properties; }

	protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
	public float getExplosionResistance() { return properties.explosionResistance; }
	protected boolean isRandomlyTicking(BlockState state) { return properties.randomTicks; }
	protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
	/**
	 * Blocks without collision get an empty shape here; Minecraft's default is a full block, with
	 * collision handled separately.
	 */
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return properties.collision ? Shapes.block() : Shapes.empty(); }
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
	protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effects) {}
	/**
	 * Any block with a true waterlogged property reports water here; Minecraft's default is always
	 * empty, leaving waterlogging to each block class.
	 */
	protected FluidState getFluidState(BlockState s) {
		return s.hasProperty(BlockStateProperties.WATERLOGGED) && s.getValue(BlockStateProperties.WATERLOGGED) ? Fluids.WATER.defaultFluidState() : Fluids.EMPTY.defaultFluidState();
	}

	public static class Properties {
		ResourceKey<Block> id;
		ToIntFunction<BlockState> light = s -> 0;
		boolean randomTicks, replaceable, occlusion = true, collision = true;
		float explosionResistance, destroyTime;
		public static Properties of() { return new Properties(); }
		public static Properties ofFullCopy(BlockBehaviour b) {
			Properties o = b.properties, p = new Properties();
			p.light = o.light; p.randomTicks = o.randomTicks; p.replaceable = o.replaceable; p.occlusion = o.occlusion; p.collision = o.collision; p.explosionResistance = o.explosionResistance; p.destroyTime = o.destroyTime;
			return p;
		}
		public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
		public Properties lightLevel(ToIntFunction<BlockState> f) { light = f; return this; }
		public Properties randomTicks() { randomTicks = true; return this; }
		public Properties replaceable() { replaceable = true; return this; }
		public Properties noOcclusion() { occlusion = false; return this; }
		public Properties noCollision() { collision = false; occlusion = false; return this; }
		public Properties explosionResistance(float r) { explosionResistance = r; return this; }
		public Properties destroyTime(float t) { destroyTime = t; return this; }
	}
}
