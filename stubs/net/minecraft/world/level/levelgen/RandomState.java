// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen;

import java.util.SplittableRandom;
import net.minecraft.world.level.biome.Climate;

// Climate values are smooth value noise over cells of 16 quarts (64 blocks), in -10000..10000.
public record RandomState(long seed) {
	/**
	 * Depth is always 0 and y is unused, whereas Minecraft's sampler varies depth with height.
	 */
	public Climate.Sampler sampler() { return (x, y, z) -> new Climate.TargetPoint(noise(x, z, 1), noise(x, z, 2), noise(x, z, 3), noise(x, z, 4), 0, noise(x, z, 5)); }

	public long noise(int x, int z, int salt) {
		int cx = Math.floorDiv(x, 16), cz = Math.floorDiv(z, 16);
		double fx = smooth((x - cx * 16) / 16.0), fz = smooth((z - cz * 16) / 16.0);
		double a = corner(cx, cz, salt) + (corner(cx + 1, cz, salt) - corner(cx, cz, salt)) * fx;
		double b = corner(cx, cz + 1, salt) + (corner(cx + 1, cz + 1, salt) - corner(cx, cz + 1, salt)) * fx;
		return Math.round(a + (b - a) * fz);
	}

	private static double smooth(double t) { return t * t * (3 - 2 * t); }
	private int corner(int cx, int cz, int salt) { return new SplittableRandom(seed ^ salt * 0x9E3779B97F4A7C15L ^ cx * 341873128712L ^ cz * 132897987541L).nextInt(-10000, 10001); }
}
