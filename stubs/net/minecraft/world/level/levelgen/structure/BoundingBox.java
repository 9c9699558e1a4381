// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

public record BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
	public boolean isInside(BlockPos p) { return p.getX() >= minX && p.getX() <= maxX && p.getY() >= minY && p.getY() <= maxY && p.getZ() >= minZ && p.getZ() <= maxZ; }
	public boolean intersects(BoundingBox b) { return maxX >= b.minX && minX <= b.maxX && maxY >= b.minY && minY <= b.maxY && maxZ >= b.minZ && minZ <= b.maxZ; }
	public BoundingBox moved(int x, int y, int z) { return new BoundingBox(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }
	public BoundingBox encapsulate(BoundingBox b) {
		return new BoundingBox(Math.min(minX, b.minX), Math.min(minY, b.minY), Math.min(minZ, b.minZ), Math.max(maxX, b.maxX), Math.max(maxY, b.maxY), Math.max(maxZ, b.maxZ));
	}
	/**
	 * For a box from 0 to 3 this gives 1, whereas Minecraft's uses min + (max - min + 1) / 2,
	 * which gives 2.
	 */
	public BlockPos getCenter() { return new BlockPos((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }
}
