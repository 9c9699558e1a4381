// Stand-in for Sodium.
package net.caffeinemc.mods.sodium.client.render.chunk.region;

public record RenderRegion(int x, int y, int z) {
	public int getOriginY() { return y << 6; }
}
