// Stand-in for Sodium.
package net.caffeinemc.mods.sodium.client.render.chunk.lists;

import java.util.*;
import net.caffeinemc.mods.sodium.client.render.chunk.region.RenderRegion;

public class ChunkRenderList {
	private final RenderRegion region;
	public final List<Integer> sections = new ArrayList<>();
	public ChunkRenderList(RenderRegion region) { this.region = region; }
	public void add(int localSectionIndex) { sections.add(localSectionIndex); }
}
