// Stand-in for Sodium.
package net.caffeinemc.mods.sodium.client.render.chunk.translucent_sorting;

public class TranslucentGeometryCollector {
}
