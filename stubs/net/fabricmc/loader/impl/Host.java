// Stand-in for the host (Fabric's launcher and Minecraft's start-up): loads the mod, calls its entry points,
// starts the stand-in server with its levels, ticks it and prints what was loaded.
package net.fabricmc.loader.impl;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;

public final class Host {
	private static MinecraftServer server;

	public static synchronized MinecraftServer boot() {
		if (server != null) return server;
		FabricLoader loader = FabricLoader.getInstance();
		loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		loader.getEntrypoints("modmenu", ModMenuApi.class).forEach(ModMenuApi::getModConfigScreenFactory);
		server = new MinecraftServer();
		server.start();
		new Minecraft();
		return server;
	}

	public static void main(String[] args) {
		MinecraftServer server = boot();
		for (int i = 0; i < 20; i++) server.tickServer();
		FabricLoader.getInstance().getAllMods().forEach(mod -> System.out.println("Loaded mod " + mod.id()));
		server.getAllLevels().forEach(level -> System.out.println("Level " + level.dimension().identifier()));
		server.stop();
	}
}
