// Stand-in for Fabric API.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
	public static final Event<EndTick> END_SERVER_TICK = new Event<>(l -> s -> l.forEach(h -> h.onEndTick(s)));

	public interface EndTick { void onEndTick(MinecraftServer server); }
}
