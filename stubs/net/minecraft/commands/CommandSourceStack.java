// Stand-in for Minecraft.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
	private final ServerLevel level;
	private final Entity entity;
	private final int permission;
	public final List<Component> messages = new ArrayList<>();
	public CommandSourceStack(ServerLevel level, Entity entity, int permission) { this.level = level; this.entity = entity; this.permission = permission; }
	public boolean hasPermission(int level) { return permission >= level; }
	public ServerPlayer getPlayerOrException() throws CommandSyntaxException { if (entity instanceof ServerPlayer p) return p; throw new CommandSyntaxException("A player is required"); }
	/**
	 * Ignores broadcast and goes through sendFailure; Minecraft sends success separately and may
	 * tell operators.
	 */
	public void sendSuccess(Supplier<Component> message, boolean broadcast) { sendFailure(message.get()); }
	public void sendFailure(Component message) { messages.add(message); if (entity instanceof ServerPlayer p) p.sendSystemMessage(message); }
}
