// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public record ChunkPos(int x, int z) {
	public ChunkPos(BlockPos p) { this(p.getX() >> 4, p.getZ() >> 4); }
	public int getMinBlockX() { return x << 4; }
	public int getMinBlockZ() { return z << 4; }
	public int getMaxBlockX() { return (x << 4) + 15; }
	public int getMaxBlockZ() { return (z << 4) + 15; }
	public long toLong() { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }
	public int distance(ChunkPos o) { return Math.max(Math.abs(x - o.x), Math.abs(z - o.z)); }
}
