package dev.lorlarix.sift;

import net.fabricmc.loader.impl.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/** The mod booted once per JVM as the host boots it, and the few moves every test makes. */
final class Game {
	/**
	 * Every helper goes through this, so whichever test calls first boots the mod.
	 */
	static MinecraftServer server() {
		return Host.boot();
	}

	static ServerLevel sift() {
		return server().getLevel(SiftWorld.KEY);
	}

	static ServerLevel overworld() {
		return server().getLevel(Level.OVERWORLD);
	}

	static ServerPlayer player(final ServerLevel level, final BlockPos pos) {
		final ServerPlayer player = new ServerPlayer(level, "Tester");
		// Adding 0.5 centres the player in the block column. The feet rest at the block's lower
		// face.
		player.setPos(pos.getX() + .5, pos.getY(), pos.getZ() + .5);
		// Added to the level, so the player ticks with it and its entities can be found.
		level.addFreshEntity(player);
		return player;
	}

	static ServerPlayer player(final ServerLevel level, final BlockPos pos, final ItemLike held) {
		final ServerPlayer player = player(level, pos);
		player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(held));
		return player;
	}

	// The block entity of that type in the column, as a site lies below its structure's locate position.
	static <T> T inColumn(final ServerLevel level, final BlockPos column, final Class<T> type) {
		for (int y = 0; y < 100; y++) if (type.isInstance(level.getBlockEntity(column.atY(y)))) return type.cast(level.getBlockEntity(column.atY(y)));
		return null;
	}

	static void tick(final int ticks) {
		// Each step runs one full server tick across all levels.
		for (int i = 0; i < ticks; i++) server().tickServer();
	}
}
