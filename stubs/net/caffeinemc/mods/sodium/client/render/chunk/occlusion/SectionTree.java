// Stand-in for Sodium.
package net.caffeinemc.mods.sodium.client.render.chunk.occlusion;

import java.util.*;
import net.caffeinemc.mods.sodium.client.render.chunk.*;
import net.caffeinemc.mods.sodium.client.render.chunk.lists.ChunkRenderList;
import net.caffeinemc.mods.sodium.client.render.chunk.region.RenderRegion;
import net.caffeinemc.mods.sodium.client.render.viewport.Viewport;

public class SectionTree {
	public final Map<RenderRegion, ChunkRenderList> renderLists = new LinkedHashMap<>();
	public SectionTree(Viewport viewport, Iterable<RenderSection> sections) { for (RenderSection s : sections) visit(s, isSectionVisible(viewport, s)); }
	private void visit(RenderSection s, boolean visible) {
		if (visible) renderLists.computeIfAbsent(new RenderRegion(s.x() >> 3, s.y() >> 2, s.z() >> 3), ChunkRenderList::new).add(LocalSectionIndex.pack(s.x(), s.y(), s.z()));
	}
	/**
	 * Only horizontal distance from the viewport decides visibility here, while Sodium also culls
	 * by frustum and occlusion.
	 */
	private boolean isSectionVisible(Viewport v, RenderSection s) { return Math.hypot((s.x() << 4) + 8 - v.x(), (s.z() << 4) + 8 - v.z()) <= v.range(); }
}
