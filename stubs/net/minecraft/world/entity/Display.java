// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.nbt.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.*;

public abstract class Display extends Entity {
	protected Display(EntityType<?> type, Level level) { super(type, level); setNoGravity(true); noPhysics = true; }
	public static class BlockDisplay extends Display {
		private BlockState blockState = Blocks.AIR.defaultBlockState();
		public BlockDisplay(EntityType<?> type, Level level) { super(type, level); }
		public BlockState getBlockState() { return blockState; }
		protected void addAdditionalSaveData(ValueOutput o) { o.store("block_state", BlockState.CODEC, blockState); }
		protected void readAdditionalSaveData(ValueInput i) { i.read("block_state", BlockState.CODEC).ifPresent(s -> blockState = s); }
	}
}
