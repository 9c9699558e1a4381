// Stand-in for Minecraft.
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;

public class PlayerList {
	private final MinecraftServer server;

	public PlayerList(MinecraftServer server) { this.server = server; }
	/**
	 * Rebuilt from every level's entities on each call.
	 */
	public List<ServerPlayer> getPlayers() { List<ServerPlayer> out = new ArrayList<>(); for (ServerLevel l : server.getAllLevels()) out.addAll(l.players()); return out; }
	public ServerPlayer getPlayer(UUID id) { return getPlayers().stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null); }
	public void placeNewPlayer(ServerPlayer player, ServerLevel level) { level.addFreshEntity(player); }
}
