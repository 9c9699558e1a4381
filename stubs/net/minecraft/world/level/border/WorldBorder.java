// Stand-in for Minecraft.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
	public double centerX, centerZ, size = 5.9999968E7;

	public boolean isWithinBounds(BlockPos p) { return Math.abs(p.getX() + 0.5 - centerX) < size / 2 && Math.abs(p.getZ() + 0.5 - centerZ) < size / 2; }
}
