// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.*;
import java.util.concurrent.Executor;
import java.util.function.Predicate;
import com.mojang.datafixers.util.Pair;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.storage.*;

/**
 * Keeps a reduced server world whose single tick runs spawners, creature spawning, entity ticks,
 * random block ticks and block-entity tickers in that order.
 */
public class ServerLevel extends Level implements WorldGenLevel {
	private final MinecraftServer server;
	private final ServerLevelData data;
	private final LevelStem stem;
	private final long seed;
	private final List<CustomSpawner> spawners;
	private final boolean tickTime;
	private final ServerChunkCache chunkSource;
	private final DimensionDataStorage dataStorage;
	private static final Holder<Biome> PLAINS = Holder.direct(new Biome(new MobSpawnSettings(Map.of()), List.of()));

	public ServerLevel(MinecraftServer server, Executor executor, LevelStorageSource.LevelStorageAccess access, ServerLevelData data, ResourceKey<Level> key, LevelStem stem, boolean debug, long seed, List<CustomSpawner> spawners, boolean tickTime) {
		super(key, server.registryAccess(), false);
		this.server = server; this.data = data; this.stem = stem; this.seed = seed; this.spawners = spawners; this.tickTime = tickTime;
		chunkSource = new ServerChunkCache(this, stem.generator());
		dataStorage = new DimensionDataStorage();
		dayTime = data.dayTime;
	}

	public MinecraftServer getServer() { return server; }
	public ServerLevel getLevel() { return this; }
	public long getSeed() { return seed; }
	public ServerChunkCache getChunkSource() { return chunkSource; }
	public DimensionDataStorage getDataStorage() { return dataStorage; }
	public ChunkGenerator getGenerator() { return stem.generator(); }
	public void setDayTime(long t) { data.dayTime = dayTime = t; }

	public Holder<Biome> getBiome(BlockPos p) { return getGenerator() == null ? PLAINS : getGenerator().getBiome(p.getX(), p.getY(), p.getZ(), seed); }

	protected void onChunkMade(LevelChunk c) {
		LevelChunk outer = generating;
		if (getGenerator() != null) try { generating = c; getGenerator().generate(this, c); } finally { generating = outer; }
		ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, c, true);
	}

	public List<ServerPlayer> players() { return entities.stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved()).map(e -> (ServerPlayer) e).toList(); }

	public boolean addFreshEntity(Entity e) { return addEntity(e); }
	private boolean addEntity(Entity e) {
		if (entities.contains(e)) return false;
		e.setLevel(this);
		entities.add(e);
		ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(e, this);
		return true;
	}

	/**
	 * Only records the particle and returns the requested count; Minecraft sends it to nearby
	 * players and returns how many received it.
	 */
	public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		particles.add(new Particle(type, x, y, z, count, dx, dy, dz, speed));
		return count;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void tick() {
		gameTime++;
		if (tickTime) data.dayTime++;
		dayTime = data.dayTime;
		for (CustomSpawner s : spawners) s.tick(this, true, true);
		// creatures every 400 ticks in the loaded chunks within 8 of a player with fewer than 10 around
		if (gameTime % 400 == 0) for (LevelChunk c : List.copyOf(chunks.values())) if (players().stream().anyMatch(p -> new ChunkPos(p.blockPosition()).distance(c.getPos()) <= 8
				&& getEntities(null, p.getBoundingBox().inflate(128), e -> e.getType().getCategory() == MobCategory.CREATURE).size() < 10)) NaturalSpawner.spawnForChunk(this, c);
		for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
		entities.removeIf(Entity::isRemoved);
		for (LevelChunk c : List.copyOf(chunks.values()))
			for (int y = getMinY(); y <= getMaxY(); y += 16) for (int i = 0; i < 3; i++) {
				BlockPos p = new BlockPos(c.getPos().getMinBlockX() + random.nextInt(16), y + random.nextInt(16), c.getPos().getMinBlockZ() + random.nextInt(16));
				BlockState s = c.getBlockState(p);
				if (s.isRandomlyTicking()) s.randomTick(this, p, random);
			}
		for (LevelChunk c : List.copyOf(chunks.values()))
			for (BlockEntity be : List.copyOf(c.getBlockEntities().values())) {
				if (!(be.getBlockState().getBlock() instanceof EntityBlock eb)) continue;
				BlockEntityTicker t = eb.getTicker(this, be.getBlockState(), be.getType());
				if (t != null) t.tick(this, be.getBlockPos(), be.getBlockState(), be);
			}
	}

	/**
	 * skipKnown is ignored here; Minecraft uses it to pass over structures already explored.
	 */
	public BlockPos findNearestMapStructure(HolderSet<Structure> set, BlockPos from, int radius, boolean skipKnown) { return getGenerator() == null ? null : getGenerator().findNearestMapStructure(this, set, from, radius); }

	public boolean ensureCanWrite(BlockPos p) { return !isOutsideBuildHeight(p) && (generating == null || hasChunkAt(p)); }

	public Pair<BlockPos, Holder<Biome>> findClosestBiome3d(Predicate<Holder<Biome>> test, BlockPos from, int radius, int step, int yStep) {
		for (int r = 0; r <= radius; r += step)
			for (int dx = -r; dx <= r; dx += step)
				for (int dz = -r; dz <= r; dz += step)
					for (int y = getMinY(); (Math.abs(dx) == r || Math.abs(dz) == r) && y <= getMaxY(); y += yStep) {
						BlockPos p = new BlockPos(from.getX() + dx, y, from.getZ() + dz);
						if (test.test(getBiome(p))) return Pair.of(p, getBiome(p));
					}
		return null;
	}
}
