// Stand-in for Minecraft.
package net.minecraft.world.level.chunk;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.lighting.ChunkSkyLightSources;

public abstract class ChunkAccess implements BlockGetter {
	protected final ChunkPos pos;
	protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
	protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	private final Map<Structure, StructureStart> starts = new LinkedHashMap<>();
	private final Map<Structure, Set<Long>> references = new LinkedHashMap<>();
	protected final ChunkSkyLightSources skyLightSources;
	private final int minY, height;

	protected ChunkAccess(ChunkPos pos, int minY, int height) { this.pos = pos; this.minY = minY; this.height = height; skyLightSources = new ChunkSkyLightSources(minY); }
	public ChunkPos getPos() { return pos; }
	public int getMinY() { return minY; }
	public int getHeight() { return height; }
	/**
	 * There is no height check, so a y outside minY..minY+height is stored and read back, whereas
	 * Minecraft's chunk reads air there.
	 */
	public BlockState getBlockState(BlockPos p) { return blocks.getOrDefault(p, Blocks.AIR.defaultBlockState()); }
	public BlockEntity getBlockEntity(BlockPos p) { return blockEntities.get(p); }
	public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }
	public BlockState setBlockState(BlockPos p, BlockState s) {
		p = p.immutable();
		BlockState old = s.isAir() ? blocks.remove(p) : blocks.put(p, s);
		if (old == null) old = Blocks.AIR.defaultBlockState();
		if (old == s) return null;
		if (old.getBlock() != s.getBlock()) blockEntities.remove(p);
		else if (blockEntities.get(p) != null) blockEntities.get(p).setBlockState(s);
		skyLightSources.update(this, p.getX(), p.getY(), p.getZ());
		return old;
	}
	public void setBlockEntity(BlockEntity be) { blockEntities.put(be.getBlockPos().immutable(), be); }
	public abstract Holder<Biome> getNoiseBiome(int qx, int qy, int qz);
	public void initializeLightSources() { skyLightSources.fillFrom(this); }
	public ChunkSkyLightSources getSkyLightSources() { return skyLightSources; }
	public void setStartForStructure(Structure s, StructureStart start) { starts.put(s, start); }
	public Map<Structure, StructureStart> getAllStarts() { return starts; }
	public void addReferenceForStructure(Structure s, long chunk) { references.computeIfAbsent(s, k -> new LinkedHashSet<>()).add(chunk); }
	public Map<Structure, Set<Long>> getAllReferences() { return references; }
}
