// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
	boolean setBlock(BlockPos pos, BlockState state, int flags);
	RandomSource getRandom();
	boolean addFreshEntity(Entity entity);
	void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
	MinecraftServer getServer();
	long getGameTime();
}
