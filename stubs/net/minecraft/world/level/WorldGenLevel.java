// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface WorldGenLevel extends ServerLevelAccessor {
	default boolean ensureCanWrite(BlockPos pos) { return !isOutsideBuildHeight(pos); }
	default long getSeed() { return getLevel().getSeed(); }
}
