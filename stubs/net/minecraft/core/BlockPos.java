// Stand-in for Minecraft.
package net.minecraft.core;

import com.mojang.serialization.*;
import java.util.*;

public class BlockPos {
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);
	public static final Codec<BlockPos> CODEC = Codec.INT.listOf().comapFlatMap(l -> l.size() == 3 ? DataResult.success(new BlockPos(l.get(0), l.get(1), l.get(2))) : DataResult.error(() -> "Not x, y, z: " + l), p -> List.of(p.x, p.y, p.z));
	private final int x, y, z;
	public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
	public static BlockPos containing(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
	public BlockPos offset(BlockPos p) { return offset(p.getX(), p.getY(), p.getZ()); }
	public BlockPos relative(Direction d, int n) { return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
	public BlockPos relative(Direction d) { return relative(d, 1); }
	public BlockPos above(int n) { return offset(0, n, 0); }
	public BlockPos above() { return above(1); }
	public BlockPos below(int n) { return offset(0, -n, 0); }
	public BlockPos below() { return below(1); }
	public BlockPos atY(int y) { return new BlockPos(x, y, z); }
	public BlockPos immutable() { return this; }
	public double distSqr(BlockPos p) { double a = x - p.x, b = y - p.y, c = z - p.z; return a * a + b * b + c * c; }
	public long asLong() { return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF); }
	/**
	 * Builds a list of separate positions at once, unlike Minecraft, which iterates lazily and
	 * reuses one mutable position that callers must copy to keep.
	 */
	public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
		List<BlockPos> out = new ArrayList<>();
		for (int i = Math.min(a.x, b.x); i <= Math.max(a.x, b.x); i++) for (int j = Math.min(a.y, b.y); j <= Math.max(a.y, b.y); j++)
			for (int k = Math.min(a.z, b.z); k <= Math.max(a.z, b.z); k++) out.add(new BlockPos(i, j, k));
		return out;
	}
	public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
	public int hashCode() { return (y + z * 31) * 31 + x; }
	public String toString() { return "BlockPos{" + x + ", " + y + ", " + z + "}"; }
}
