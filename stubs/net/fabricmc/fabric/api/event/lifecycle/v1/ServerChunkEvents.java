// Stand-in for Fabric API.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;

public final class ServerChunkEvents {
	public static final Event<Load> CHUNK_LOAD = new Event<>(l -> (level, chunk, fresh) -> l.forEach(h -> h.onChunkLoad(level, chunk, fresh)));

	public interface Load { void onChunkLoad(ServerLevel level, LevelChunk chunk, boolean fresh); }
}
