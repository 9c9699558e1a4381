// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;

public class BlockEntity {
	private final BlockEntityType<?> type;
	protected final BlockPos worldPosition;
	private BlockState blockState;
	protected Level level;
	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		if (!type.isValid(state)) throw new IllegalStateException(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type) + " is not valid for " + state);
		this.type = type; worldPosition = pos.immutable(); blockState = state;
	}
	public BlockEntityType<?> getType() { return type; }
	public BlockPos getBlockPos() { return worldPosition; }
	public BlockState getBlockState() { return blockState; }
	public void setBlockState(BlockState state) { blockState = state; }
	public Level getLevel() { return level; }
	public void setLevel(Level level) { this.level = level; }
	/**
	 * Empty here; Minecraft marks the chunk for saving and updates comparators.
	 */
	public void setChanged() {}
	protected void saveAdditional(ValueOutput output) {}
	protected void loadAdditional(ValueInput input) {}
	public final void saveWithoutMetadata(ValueOutput output) { saveAdditional(output); }
	/**
	 * Components are neither loaded nor saved, unlike Minecraft.
	 */
	public final void loadWithComponents(ValueInput input) { loadAdditional(input); }
}
