// Stand-in for Minecraft.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class LevelChunk extends ChunkAccess {
	private final Level level;

	public LevelChunk(Level level, ChunkPos pos) { super(pos, level.getMinY(), level.getHeight()); this.level = level; }
	public Level getLevel() { return level; }
	/**
	 * Asks the level for the biome, whereas Minecraft's chunk keeps its own biomes in its
	 * sections.
	 */
	public Holder<Biome> getNoiseBiome(int qx, int qy, int qz) { return level.getBiome(new net.minecraft.core.BlockPos(qx << 2, qy << 2, qz << 2)); }
}
