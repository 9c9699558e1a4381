// Stand-in for Minecraft.
package net.minecraft.world.level.gamerules;

import java.util.*;
import net.minecraft.server.MinecraftServer;

public final class GameRules {
	public static final GameRule<Boolean> SHOW_ADVANCEMENT_MESSAGES = new GameRule<>("show_advancement_messages", true);
	private final Map<GameRule<?>, Object> values = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T> T get(GameRule<T> rule) { return (T) values.getOrDefault(rule, rule.defaultValue()); }
	/**
	 * The server is ignored here; Minecraft tells it of the change.
	 */
	public <T> void set(GameRule<T> rule, T value, MinecraftServer server) { values.put(rule, value); }
}
