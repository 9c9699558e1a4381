// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.crafting.*;

public class ServerPlayer extends Player {
	private final String name;
	private final PlayerAdvancements advancements = new PlayerAdvancements(this);
	public final Set<ResourceKey<Recipe<?>>> recipes = new LinkedHashSet<>();
	public ServerPlayer(ServerLevel level, String name) { super(level); this.name = name; }
	public ServerLevel level() { return (ServerLevel) super.level(); }
	public Component getName() { return Component.literal(name); }
	public PlayerAdvancements getAdvancements() { return advancements; }
	public void tick() { super.tick(); if (containerMenu != null && !containerMenu.stillValid(this)) containerMenu = null; }
	/**
	 * Only adds keys to the set; Minecraft also sends a recipe-book update to the client.
	 */
	public int awardRecipesByKey(List<ResourceKey<Recipe<?>>> keys) { return (int) keys.stream().filter(recipes::add).count(); }
}
