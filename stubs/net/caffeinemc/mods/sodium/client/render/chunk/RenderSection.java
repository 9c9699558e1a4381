// Stand-in for Sodium.
package net.caffeinemc.mods.sodium.client.render.chunk;

public record RenderSection(int x, int y, int z) {
	public int getOriginY() { return y << 4; }
}
