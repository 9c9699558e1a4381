/*
 * Plans and plays out plant regrowth around a restoration marker. begin records air-to-plant
 * changes once, in the marker's regrowth list. pulse advances the bloom counters and places a
 * third of those plants at each of three stages. It also spawns an EchoSprite at stage 2 and draws
 * qualifying villagers in. All progress lives in marker fields, which the marker saves.
 */
package dev.lorlarix.sift;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class LivingRestoration {
    public static void begin(ServerLevel level, Restoration.Marker marker) {
        // Returns early once a plan exists or blooming has begun, so repeat calls never duplicate
        // entries.
        if (!marker.regrowth.isEmpty() || marker.bloomStage > 0) return;
        BlockPos center = marker.getBlockPos();
        for (int x = -7; x <= 7; x++) for (int z = -7; z <= 7; z++) {
            // Skips the inner 7x7 square and keeps about one column in five by a fixed hash; e.g.
            // x=5, z=0 gives 155, which is 0 mod 5.
            if ((Math.abs(x) > 3 || Math.abs(z) > 3) && Math.floorMod(x * 31 + z * 13, 5) == 0) {
                // Scans top down and stops at the first fit, so each column gets at most one
                // plant.
                for (int y = 2; y >= -3; y--) {
                    BlockPos p = center.offset(x, y, z);
                    if (!level.hasChunkAt(p)) continue; BlockState soil = level.getBlockState(p.below());
                    if (level.getBlockState(p).isAir() && soil.isCollisionShapeFullBlock(level, p.below())
                            && BuiltInRegistries.BLOCK.getKey(soil.getBlock()).getNamespace().equals("the_sift")) {
                        // x=5, z=-5 sums to 0 and gets lantern_vines; x=5, z=0 gives 2 mod 3 and
                        // gets starflower.
                        BlockState after = SiftExpansion.BLOCKS.get(Math.floorMod(x + z, 3) == 0 ? "lantern_vines" : "starflower").defaultBlockState();
                        marker.regrowth.add(new Restoration.Repair(p, Blocks.AIR.defaultBlockState(), after)); break;
                    }
                }
            }
        }
        marker.setChanged();
    }

    public static void pulse(ServerLevel level, Restoration.Marker marker) {
        if (marker.bloomStage < 3) {
            marker.bloomTicks += 10;
            if (marker.bloomTicks >= 200) {
                marker.bloomTicks = 0; marker.bloomStage++;
                // Stage s places the entries whose index mod 3 is s-1, so each entry gets one
                // attempt; index 4 blooms at stage 2.
                for (int i = 0; i < marker.regrowth.size(); i++) if (i % 3 == marker.bloomStage - 1) {
                    Restoration.Repair r = marker.regrowth.get(i);
                    if (level.hasChunkAt(r.pos()) && level.getBlockState(r.pos()).equals(r.before())) level.setBlockAndUpdate(r.pos(), r.after());
                }
                if (marker.bloomStage == 2 && level.getEntitiesOfClass(EchoSprite.class, new AABB(marker.getBlockPos()).inflate(16)).size() < 4) {
                    EchoSprite s = EchoSprite.TYPE.create(level, EntitySpawnReason.EVENT); s.setHome(marker.getBlockPos());
                    s.setPos(marker.getBlockPos().getX() + 2.5, marker.getBlockPos().getY() + 2, marker.getBlockPos().getZ() + .5); level.addFreshEntity(s);
                }
                marker.setChanged();
            }
        }
        BlockPos c = marker.getBlockPos();
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, c.getX() + .5, c.getY() + 1.5, c.getZ() + .5, 2, 3, .5, 3, 0);
        if (level.getGameTime() % 200L != 0L) return;
        for (Villager v : level.getEntitiesOfClass(Villager.class, new AABB(c).inflate(24))) if (SoulTrades.applies(v))
            v.getNavigation().moveTo(c.getX() + .5, c.getY(), c.getZ() + .5, .5);
    }
}
