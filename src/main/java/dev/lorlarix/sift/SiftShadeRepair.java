/*
 * Post-processes chunks loaded in Sift levels. Each load queues a job, and the end of each server
 * tick works off at most two jobs. repair can recompute the chunk's light sources, converts crops
 * in village chunks through SiftPalette.map, and turns the top full dry healthy sculk block under
 * high overhangs into its growth variant. The queue is static, is shared by every server and is
 * emptied when a server stops.
 */
package dev.lorlarix.sift;

import java.util.ArrayDeque;
import java.util.stream.Stream;

import mielon.thesift.block.ModBlocks;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class SiftShadeRepair {
    private record Job(ServerLevel level, LevelChunk chunk) {}

    /**
     * FIFO of pending repairs; each job holds its level and chunk until it is dequeued.
     */
    private static final ArrayDeque<Job> QUEUE = new ArrayDeque<>();

    public static void initialize() {
        ServerChunkEvents.CHUNK_LOAD.register((level, chunk, fresh) -> {
            if (SiftWorld.isSift(level)) QUEUE.add(new Job(level, chunk));
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Capping work at two jobs per tick spreads a burst of loads: 100 queued chunks take
            // 50 ticks.
            for (int i = 0; i < 2 && !QUEUE.isEmpty(); i++) {
                Job job = QUEUE.remove();
                // A job from another server is still removed, but it is dropped without a repair.
                if (job.level.getServer() == server) repair(job.level, job.chunk);
            }
        });
        // Clearing here stops jobs left over from a stopped server from running later.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> QUEUE.clear());
    }

    public static void repair(ServerLevel level, LevelChunk chunk) {
        // With the shadowlessIslands setting on, light sources are rebuilt and propagated for this
        // chunk only.
        if (SiftConfig.CURRENT.shadowlessIslands) {
            chunk.initializeLightSources();
            level.getChunkSource().getLightEngine().propagateLightSources(chunk.getPos());
        }

        ChunkPos origin = chunk.getPos();
        Registry<Structure> structures = level.registryAccess().lookupOrThrow(Registries.STRUCTURE);
        // Both references and starts are checked, so a chunk that only holds pieces of a village
        // started elsewhere also counts. A match is any structure id in any namespace whose path
        // begins with "village_".
        boolean village = Stream.concat(chunk.getAllReferences().keySet().stream(), chunk.getAllStarts().keySet().stream())
            .anyMatch(v -> {
                Identifier key = structures.getKey(v);
                return key != null && key.getPath().startsWith("village_");
            });
        if (village) {
            for (int x = origin.getMinBlockX(); x <= origin.getMaxBlockX(); x++)
                for (int z = origin.getMinBlockZ(); z <= origin.getMaxBlockZ(); z++)
                    for (int y = 20; y < 160; y++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        BlockState state = chunk.getBlockState(pos);
                        // IchorCrop blocks are skipped so crops that were already converted are
                        // left alone. Other crop blocks go through the palette and may be written
                        // back unchanged.
                        if (state.getBlock() instanceof CropBlock && !(state.getBlock() instanceof SiftGarden.IchorCrop))
                            level.setBlockAndUpdate(pos, SiftPalette.map(state));
                    }
        }

        // Columns with blocks high above: swap the top full sculk block below for its growth variant
        for (int x = origin.getMinBlockX(); x <= origin.getMaxBlockX(); x++)
            for (int z = origin.getMinBlockZ(); z <= origin.getMaxBlockZ(); z++) {
                boolean island = false;
                // Any non-air block from y 221 to 254 marks the column.
                for (int y = 221; y < 255; y++)
                    if (!chunk.getBlockState(new BlockPos(x, y, z)).isAir()) { island = true; break; }
                if (!island) continue;
                // Scans down from y 159 to 20, skipping blocks that are not full, such as air or
                // plants.
                for (int y = 159; y >= 20; y--) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = chunk.getBlockState(pos);
                    if (!state.isCollisionShapeFullBlock(level, pos)) continue;
                    // The swap needs no fluid directly above the sculk block.
                    if (state.is(ModBlocks.DRY_HEALTHY_SCULK) && chunk.getBlockState(pos.above()).getFluidState().isEmpty())
                        level.setBlockAndUpdate(pos, ModBlocks.DRY_HEALTHY_SCULK_GROWTH.defaultBlockState());
                    // The first full block ends the scan whether or not it is sculk, so at most
                    // one block per column changes.
                    break;
                }
            }
    }
}
