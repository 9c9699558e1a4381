// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

// Creatures, plainly: a random height up to the surface of a random column of the chunk, risen to the open ground above it;
// there a pack of a creature picked by weight from the biome's spawners, each spawned where its placement and spawn rules allow.
public final class NaturalSpawner {
	/**
	 * Only creatures spawn, one pack per call, with no mob cap or player-distance check, unlike
	 * Minecraft.
	 */
	public static void spawnForChunk(ServerLevel level, LevelChunk chunk) {
		RandomSource r = level.getRandom();
		int x = chunk.getPos().getMinBlockX() + r.nextInt(16), z = chunk.getPos().getMinBlockZ() + r.nextInt(16), top = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z);
		BlockPos p = new BlockPos(x, level.getMinY() + r.nextInt(top - level.getMinY() + 1), z);
		while (p.getY() < top && !(level.getBlockState(p).isAir() && !level.getBlockState(p.below()).isAir())) p = p.above();
		var mobs = level.getBiome(p).value().getMobSettings().getMobs(MobCategory.CREATURE);
		if (mobs.isEmpty()) return;
		int w = r.nextInt(mobs.stream().mapToInt(SpawnerData::weight).sum());
		for (SpawnerData d : mobs) if ((w -= d.weight()) < 0) {
			for (int i = d.minCount() + r.nextInt(d.maxCount() - d.minCount() + 1); i > 0; i--) {
				BlockPos q = p.offset(r.nextInt(5) - 2, 0, r.nextInt(5) - 2);
				if (SpawnPlacements.isSpawnPositionOk(d.type(), level, q) && SpawnPlacements.checkSpawnRules(d.type(), level, EntitySpawnReason.NATURAL, q, r))
					d.type().spawn(level, q, EntitySpawnReason.NATURAL);
			}
			return;
		}
	}
}
