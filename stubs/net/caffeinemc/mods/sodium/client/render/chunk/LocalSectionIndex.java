// Stand-in for Sodium.
package net.caffeinemc.mods.sodium.client.render.chunk;

public final class LocalSectionIndex {
	public static int pack(int x, int y, int z) { return (y & 3) << 6 | (z & 7) << 3 | x & 7; }
	public static int unpackY(int index) { return index >> 6 & 3; }
}
