// Stand-in for Minecraft.
package net.minecraft.server;

import java.util.*;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.gamerules.GameRules;

public class PlayerAdvancements {
	private final ServerPlayer player;
	private final Map<AdvancementHolder, Set<String>> progress = new LinkedHashMap<>();

	public PlayerAdvancements(ServerPlayer player) { this.player = player; }
	public boolean isDone(AdvancementHolder a) { return progress.getOrDefault(a, Set.of()).containsAll(a.value().criteria()); }
	public boolean award(AdvancementHolder a, String criterion) {
		if (isDone(a) || !a.value().criteria().contains(criterion) || !progress.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(criterion)) return false;
		// Unlike Minecraft, completion grants only recipe rewards and announces every advancement,
		// displayed or not, as plain text.
		if (isDone(a)) {
			player.awardRecipesByKey(a.value().recipes().stream().map(id -> ResourceKey.create(Registries.RECIPE, id)).toList());
			MinecraftServer s = player.level().getServer();
			if (s.getGameRules().get(GameRules.SHOW_ADVANCEMENT_MESSAGES))
				s.getPlayerList().getPlayers().forEach(p -> p.sendSystemMessage(Component.literal(player.getName().getString() + " has made the advancement [" + a.id() + "]")));
		}
		return true;
	}
}
