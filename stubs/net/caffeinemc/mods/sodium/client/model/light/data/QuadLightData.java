// Stand-in for Sodium.
package net.caffeinemc.mods.sodium.client.model.light.data;

public class QuadLightData {
	public final int[] lm = new int[4];
	public final float[] br = new float[4];
}
