// Stand-in for Minecraft.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.phys.*;

public abstract class Level implements LevelAccessor, LightChunkGetter {
	public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
	public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }
	public record Sound(Player player, Vec3 pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
	public record Particle(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
	public final List<Sound> sounds = new ArrayList<>();
	public final List<Particle> particles = new ArrayList<>();
	protected final ResourceKey<Level> dimension;
	protected final RegistryAccess registries;
	protected final RandomSource random = RandomSource.create();
	protected final Map<Long, LevelChunk> chunks = new HashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	protected final LevelLightEngine lightEngine = new LevelLightEngine(this);
	protected final WorldBorder border = new WorldBorder();
	protected long gameTime, dayTime;
	protected LevelChunk generating;
	private DamageSources damageSources;
	private final boolean client;

	private static ResourceKey<Level> key(String p) { return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(p)); }
	protected Level(ResourceKey<Level> dimension, RegistryAccess registries, boolean client) { this.dimension = dimension; this.registries = registries; this.client = client; }

	public ResourceKey<Level> dimension() { return dimension; }
	public boolean isClientSide() { return client; }
	public RegistryAccess registryAccess() { return registries; }
	public RandomSource getRandom() { return random; }
	public long getGameTime() { return gameTime; }
	public long getDefaultClockTime() { return dayTime; }
	/**
	 * Always null in this stub; a Minecraft server level returns its running server.
	 */
	public MinecraftServer getServer() { return null; }
	public DamageSources damageSources() { return damageSources == null ? damageSources = new DamageSources(registries) : damageSources; }
	public WorldBorder getWorldBorder() { return border; }
	public int getMinY() { return -64; }
	public BlockGetter getLevel() { return this; }
	public abstract Holder<Biome> getBiome(BlockPos pos);

	/**
	 * Unknown chunks are made empty on first access here, while Minecraft loads or generates them
	 * through its chunk source.
	 */
	public LevelChunk getChunk(int x, int z) {
		LevelChunk c = chunks.get(new ChunkPos(x, z).toLong());
		if (c == null) { chunks.put(new ChunkPos(x, z).toLong(), c = new LevelChunk(this, new ChunkPos(x, z))); onChunkMade(c); }
		return c;
	}
	public LevelChunk getChunkAt(BlockPos p) { return getChunk(p.getX() >> 4, p.getZ() >> 4); }
	public ChunkAccess getChunkForLighting(int x, int z) { return getChunk(x, z); }
	protected void onChunkMade(LevelChunk c) {}

	public boolean hasChunkAt(BlockPos p) { return !isOutsideBuildHeight(p) && chunks.containsKey(new ChunkPos(p).toLong()); }
	public BlockState getBlockState(BlockPos p) { return generating != null && !hasChunkAt(p) ? Blocks.AIR.defaultBlockState() : getChunkAt(p).getBlockState(p); }
	public BlockEntity getBlockEntity(BlockPos p) { return generating != null && !hasChunkAt(p) ? null : getChunkAt(p).getBlockEntity(p); }
	/**
	 * The flags argument is ignored in this stub, so no neighbour updates or client sync follow,
	 * unlike Minecraft.
	 */
	public boolean setBlock(BlockPos p, BlockState s, int flags) {
		if (isOutsideBuildHeight(p) || generating != null && !hasChunkAt(p)) return false;
		BlockState old = getChunkAt(p).setBlockState(p, s);
		if (old == null) return false;
		if (old.getBlock() != s.getBlock()) old.onRemove(this, p, s);
		if (s.getBlock() instanceof EntityBlock eb && getBlockEntity(p) == null) { BlockEntity be = eb.newBlockEntity(p.immutable(), s); if (be != null) setBlockEntity(be); }
		if (old.getBlock() != s.getBlock()) s.onPlace(this, p, old);
		return true;
	}
	public boolean setBlockAndUpdate(BlockPos p, BlockState s) { return setBlock(p, s, 3); }
	public void setBlockEntity(BlockEntity be) { be.setLevel(this); getChunkAt(be.getBlockPos()).setBlockEntity(be); }
	public boolean destroyBlock(BlockPos p, boolean drop) { return destroyBlock(p, drop, null); }
	public boolean destroyBlock(BlockPos p, boolean drop, Entity breaker) {
		BlockState s = getBlockState(p);
		if (s.isAir()) return false;
		if (drop && this instanceof net.minecraft.server.level.ServerLevel sl) Block.dropResources(s, sl, p, getBlockEntity(p), breaker, net.minecraft.world.item.ItemStack.EMPTY);
		return setBlock(p, getFluidState(p).createLegacyBlock(), 3);
	}

	public int getRawBrightness(BlockPos p, int darkening) { return lightEngine.getRawBrightness(p, darkening); }
	/**
	 * A fixed darkening of 11 at night and 0 otherwise; Minecraft derives sky darkening smoothly
	 * from time, rain and thunder.
	 */
	public int getSkyDarken() { long t = dayTime % 24000; return t > 13000 && t < 23000 ? 11 : 0; }
	public int getMaxLocalRawBrightness(BlockPos p) { return getRawBrightness(p, getSkyDarken()); }
	public LevelLightEngine getLightEngine() { return lightEngine; }

	public List<Entity> getAllEntities() { return entities; }
	public boolean addFreshEntity(Entity e) { e.setLevel(this); if (!entities.contains(e)) entities.add(e); return true; }
	public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> test) {
		List<Entity> out = new ArrayList<>();
		for (Entity e : List.copyOf(entities)) if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && test.test(e)) out.add(e);
		return out;
	}
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> test) {
		List<T> out = new ArrayList<>();
		for (Entity e : getEntities(null, box, type::isInstance)) if (test.test(type.cast(e))) out.add(type.cast(e));
		return out;
	}
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }
	public abstract List<? extends Player> players();
	/**
	 * The creativeToo flag is ignored here; Minecraft skips creative players when it is false.
	 */
	public Player getNearestPlayer(double x, double y, double z, double max, boolean creativeToo) {
		Player best = null;
		for (Player p : players()) { double d = p.distanceToSqr(x, y, z); if (!p.isSpectator() && (max < 0 || d < max * max) && (best == null || d < best.distanceToSqr(x, y, z))) best = p; }
		return best;
	}

	/**
	 * Sounds and particles are only recorded in the lists above, never played or sent.
	 */
	public void playSound(Player player, BlockPos p, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(new Sound(player, Vec3.atCenterOf(p), sound, source, volume, pitch)); }
	public void addParticle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) { particles.add(new Particle(type, x, y, z, 1, dx, dy, dz, 0)); }
	public void broadcastEntityEvent(Entity e, byte event) { e.handleEntityEvent(event); }

	/**
	 * Blocks within the radius with resistance under four times it are destroyed and each entity
	 * counts as fully exposed; Minecraft casts weakening rays and samples exposure.
	 */
	public void explode(Entity source, DamageSource damage, ExplosionDamageCalculator calc, Vec3 c, float r, boolean fire, ExplosionInteraction in) {
		Explosion ex = new Explosion(this, source, c, r, fire, in);
		if (in == ExplosionInteraction.TNT || in == ExplosionInteraction.BLOCK) {
			BlockPos o = BlockPos.containing(c.x, c.y, c.z);
			int n = (int) Math.ceil(r);
			for (BlockPos p : BlockPos.betweenClosed(o.offset(-n, -n, -n), o.offset(n, n, n))) {
				BlockState s = getBlockState(p);
				if (!s.isAir() && Vec3.atCenterOf(p).distanceTo(c) <= r && s.getBlock().getExplosionResistance() < r * 4) destroyBlock(p.immutable(), true, source);
			}
		}
		for (Entity e : getEntities(source, new AABB(c, c).inflate(r * 2), x -> true)) {
			double d = e.position().distanceTo(c) / (r * 2);
			if (d > 1) continue;
			if (calc.shouldDamageEntity(ex, e) && this instanceof net.minecraft.server.level.ServerLevel sl) {
				e.hurtServer(sl, damage, calc.getEntityDamageAmount(ex, e, 1));
				if (fire) e.igniteForSeconds(4);
			}
			Vec3 dir = e.position().subtract(c);
			double k = (1 - d) * calc.getKnockbackMultiplier(e);
			if (k > 0 && dir.length() > 1e-4) e.push(dir.normalize().scale(k));
		}
	}
}
