// Stand-in for the host (Fabric's launcher and Minecraft's start-up): loads the mod, calls its entry points,
// starts the stand-in server with its levels, ticks it and prints what was loaded.
package net.fabricmc.loader.impl;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;

import org.spongepowered.asm.mixin.MixinEnvironment;

public final class Host {
	private static MinecraftServer server;

	public static synchronized MinecraftServer boot() {
		if (server != null) return server;
		FabricLoader loader = FabricLoader.getInstance();
		loader.getEntrypoints("main", ModInitializer.class).forEach(e -> { e.onInitialize(); called("main", e); });
		loader.getEntrypoints("client", ClientModInitializer.class).forEach(e -> { e.onInitializeClient(); called("client", e); });
		loader.getEntrypoints("modmenu", ModMenuApi.class).forEach(e -> { e.getModConfigScreenFactory(); called("modmenu", e); });
		server = new MinecraftServer();
		server.start();
		new Minecraft();
		return server;
	}

	private static void called(String key, Object entrypoint) {
		System.out.println("Entry point " + key + ": " + entrypoint.getClass().getName());
	}

	public static void main(String[] args) {
		MinecraftServer server = boot();
		// applies every pending mixin now, failing loudly on any that cannot apply
		MixinEnvironment.getCurrentEnvironment().audit();
		FabricLoader.getInstance().metadata().getAsJsonArray("mixins").forEach(c -> System.out.println("Mixin config applied: " + MixinAgent.config(c)
				+ (c.isJsonObject() ? " (" + c.getAsJsonObject().get("environment").getAsString() + ")" : "")));
		ResourceLoader.enabledPacks().forEach(p -> System.out.println("Built-in pack " + p));
		// a player joins the Sift on the client, which ticks with the server as the game's loop does
		ServerLevel sift = server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse("sift_origins:the_sift")));
		ServerPlayer player = new ServerPlayer(sift, "Player");
		player.setPos(.5, 100, .5);
		sift.addFreshEntity(player);
		Minecraft mc = Minecraft.getInstance();
		mc.joinLevel(sift, player, true);
		for (int i = 0; i < 1200; i++) { server.tickServer(); mc.tick(); }
		System.out.println("Client ticked 1200 times in " + mc.level.dimension().identifier() + ": music " + mc.music.current.sound().value().location()
			+ ", " + mc.sky.draws.size() + " sky draws, " + mc.meshes.size() + " Sodium sections, entities drawn " + mc.entities.submits.stream().map(s -> s.type() == null ? s.state() : s.type().texture() + " tint " + Integer.toHexString(s.tint())).toList());
		FabricLoader.getInstance().getAllMods().forEach(mod -> System.out.println("Loaded mod " + mod.id()));
		server.getAllLevels().forEach(level -> System.out.println("Level " + level.dimension().identifier()));
		server.stop();
	}
}
