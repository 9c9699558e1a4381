// Stand-in for Minecraft.
package net.minecraft.world.phys.shapes;

import java.util.*;

public final class VoxelShape {
	final List<double[]> boxes;
	VoxelShape(List<double[]> boxes) { this.boxes = boxes; }
	public boolean isEmpty() { return boxes.isEmpty(); }
	public boolean isFullBlock() { return boxes.stream().anyMatch(b -> Arrays.equals(b, new double[] {0, 0, 0, 1, 1, 1})); }
	/**
	 * An empty shape gives 0 here, whereas Minecraft's maximum gives negative infinity.
	 */
	double maxY() { return boxes.stream().mapToDouble(b -> b[4]).max().orElse(0); }
}
