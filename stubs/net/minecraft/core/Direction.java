// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;
import net.minecraft.util.RandomSource;

public enum Direction {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);
	private final int x, y, z;
	Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
	public int getStepX() { return x; }
	public int getStepY() { return y; }
	public int getStepZ() { return z; }
	public String getName() { return name().toLowerCase(); }

	public enum Axis { X, Y, Z }

	public enum Plane implements Iterable<Direction> {
		HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);
		private final List<Direction> faces;
		Plane(Direction... faces) { this.faces = List.of(faces); }
		public Direction getRandomDirection(RandomSource random) { return faces.get(random.nextInt(faces.size())); }
		public Iterator<Direction> iterator() { return faces.iterator(); }
	}
}
