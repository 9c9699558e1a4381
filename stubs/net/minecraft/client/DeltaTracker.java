// Stand-in for Minecraft.
package net.minecraft.client;

public class DeltaTracker {
	public float partialTick;
	/**
	 * runsNormally is ignored here.
	 */
	public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
}
