// Stand-in for Minecraft.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.BlockGetter;

public interface LightChunkGetter {
	ChunkAccess getChunkForLighting(int x, int z);
	BlockGetter getLevel();
}
