// Stand-in for Minecraft.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.lighting.LevelLightEngine;

/**
 * Unlike Minecraft, only holds the generator and loads no chunks.
 */
public class ServerChunkCache {
	private final ServerLevel level;
	private final ChunkGenerator generator;

	public ServerChunkCache(ServerLevel level, ChunkGenerator generator) { this.level = level; this.generator = generator; }
	public ChunkGenerator getGenerator() { return generator; }
	public LevelLightEngine getLightEngine() { return level.getLightEngine(); }
}
