// Stand-in for Minecraft.
package net.minecraft.client.multiplayer;

import java.util.List;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Reads straight from the server level; Minecraft's client level keeps its own synced copy.
 */
public class ClientLevel extends Level {
	private final ServerLevel server;
	public ClientLevel(ServerLevel server) { super(server.dimension(), server.registryAccess(), true); this.server = server; }
	public long getDefaultClockTime() { return server.getDefaultClockTime(); }
	public BlockState getBlockState(BlockPos pos) { return server.getBlockState(pos); }
	public Holder<Biome> getBiome(BlockPos pos) { return server.getBiome(pos); }
	public List<? extends Player> players() { return server.players(); }
	public List<Entity> entitiesForRendering() { return server.getAllEntities(); }
}
