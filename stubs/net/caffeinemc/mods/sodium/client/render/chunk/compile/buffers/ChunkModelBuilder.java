// Stand-in for Sodium.
package net.caffeinemc.mods.sodium.client.render.chunk.compile.buffers;

import java.util.*;
import net.minecraft.core.BlockPos;

public class ChunkModelBuilder {
	public record Quad(BlockPos pos, int[] lm, float[] br, int blockId, int lightValue) {}
	public final List<Quad> quads = new ArrayList<>();
}
