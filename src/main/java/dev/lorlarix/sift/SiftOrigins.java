/*
 * Mod entry point that prepares shared content, then runs each feature initializer once in a fixed
 * order. It registers an always-enabled built-in resource pack and fails startup if that
 * registration fails. Advancement messages are switched on whenever a server starts.
 */
package dev.lorlarix.sift;

import java.util.Objects;

import mielon.thesift.block.ModBlocks;
import mielon.thesift.fluid.ModFluids;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.pack.PackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.gamerules.GameRules;

public final class SiftOrigins implements ModInitializer {
	@Override
	public void onInitialize() {
		// Reading these static fields forces their classes to initialize before anything below
		// relies on them; a null value stops startup here.
		Objects.requireNonNull(ModFluids.ICHOR_BLOCK);
		Objects.requireNonNull(ModBlocks.SIFTSLATE);
		SiftConfig.load();
		// Set on every server start, overriding whatever the world had stored.
		ServerLifecycleEvents.SERVER_STARTED.register(server -> server.getGameRules().set(GameRules.SHOW_ADVANCEMENT_MESSAGES, true, server));
		SonicCharges.initialize();
		SoulTable.initialize();
		SiftWeapons.initialize();
		SiftGarden.initialize();
		WardenHammer.initialize();
		GardenBiomeSource.initialize();
		SiftExpansion.initialize();
		SiftMusicCatalog.initialize();
		SiftJourney.initialize();
		RestorationStructure.initialize();
		SiftTools.initialize();
		SiftShadeRepair.initialize();
		SiftCreativeTab.initialize();
		SiftPalette.initialize();
		SoulMobs.initialize();

		var mod = FabricLoader.getInstance().getModContainer("sift_origins").orElseThrow();
		if (!ResourceLoader.registerBuiltinPack(Identifier.fromNamespaceAndPath("sift_origins", "primordial"), mod, PackActivationType.ALWAYS_ENABLED))
			throw new IllegalStateException("Missing Sift Origins terrain pack");
	}
}
