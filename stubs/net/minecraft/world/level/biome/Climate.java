// Stand-in for Minecraft.
package net.minecraft.world.level.biome;

public final class Climate {
	public record TargetPoint(long temperature, long humidity, long continentalness, long erosion, long depth, long weirdness) {}

	public interface Sampler {
		TargetPoint sample(int x, int y, int z);
	}
}
