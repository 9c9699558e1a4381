// Stand-in for Minecraft.
package net.minecraft.server;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.advancements.*;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.storage.*;

public class MinecraftServer {
	private static MinecraftServer current;
	// required fields per kind; "a/b": b in a, if a is given
	private static final Map<String, String> REQUIRED = Map.of(
		"dimension_type", "has_skylight has_ceiling coordinate_scale ambient_light min_y height logical_height infiniburn monster_spawn_light_level monster_spawn_block_light_limit",
		"worldgen/noise_settings", "sea_level disable_mob_generation aquifers_enabled ore_veins_enabled legacy_random_source default_block default_fluid noise noise_router spawn_target surface_rule",
		"worldgen/biome", "has_precipitation temperature downfall effects effects/water_color spawners spawn_costs carvers features",
		"enchantment", "description supported_items weight max_level min_cost max_cost anvil_cost slots",
		"worldgen/structure", "type biomes step spawn_overrides",
		"worldgen/structure_set", "structures placement placement/type",
		"worldgen/configured_feature", "type config",
		"worldgen/placed_feature", "feature placement",
		"advancement", "criteria display/icon");
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final GameRules gameRules = new GameRules();
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();
	private final ServerLevelData levelData = new ServerLevelData();
	private final LevelStorageSource.LevelStorageAccess storage = new LevelStorageSource.LevelStorageAccess(Path.of("world"));
	private final List<Path> dataRoots = new ArrayList<>();
	private final List<Registry<?>> dataRegistries = new ArrayList<>();
	private final List<Runnable> decoders = new ArrayList<>();
	private RegistryAccess registries = RegistryAccess.current;
	private Commands commands;
	private int tickCount;
	public long seed;

	public static MinecraftServer current() { return current; }

	public void start() {
		current = this;
		Set<Path> roots = new LinkedHashSet<>();
		FabricLoader.getInstance().getAllMods().forEach(m -> m.findPath("data").ifPresent(roots::add));
		ResourceLoader.enabledPacks().forEach(p -> roots.add(p.resolve("data")));
		roots.stream().filter(Files::isDirectory).forEach(dataRoots::add);
		data(Registries.BIOME, Biome.DIRECT_CODEC);
		data(Registries.NOISE_SETTINGS, NoiseGeneratorSettings.CODEC);
		data(Registries.CONFIGURED_FEATURE, ConfiguredFeature.CODEC);
		data(Registries.PLACED_FEATURE, PlacedFeature.DIRECT_CODEC);
		data(Registries.STRUCTURE, Structure.CODEC);
		data(Registries.STRUCTURE_SET, StructureSet.CODEC);
		data(Registries.ENCHANTMENT, Enchantment.CODEC);
		data(Registries.JUKEBOX_SONG, JukeboxSong.CODEC);
		data(Registries.LOOT_TABLE, net.minecraft.world.level.storage.loot.LootTable.CODEC);
		Registry<LevelStem> stems = data(Registries.LEVEL_STEM, LevelStem.CODEC);
		RegistryAccess.current = registries = new RegistryAccess(dataRegistries);
		decoders.forEach(Runnable::run);
		Set<Identifier> types = read("dimension_type").keySet();
		stems.stream().filter(s -> !types.contains(s.type())).forEach(s -> { throw new IllegalStateException("Unknown dimension type " + s.type()); });
		Map<Identifier, JsonElement> tags = read("tags");
		Set<Registry<?>> tagged = new LinkedHashSet<>();
		for (Identifier id : tags.keySet())
			for (int i = id.getPath().indexOf('/'); i > 0; i = id.getPath().indexOf('/', i + 1)) {
				ResourceKey<?> k = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace(id.getPath().substring(0, i)));
				Registry<?> r = dataRegistries.stream().filter(x -> x.key().equals(k)).findFirst().orElse(BuiltInRegistries.registry(k));
				if (r != null) tagged.add(r);
			}
		tagged.forEach(r -> bindTags(r, tags));
		// A malformed advancement stops the whole start here; Minecraft logs that advancement and
		// loads the rest.
		read("advancement").forEach((id, json) -> advancements.add(new AdvancementHolder(id, Advancement.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow())));
		// The overworld, nether and end are always created here, with a stem of no type when the
		// data has none; Minecraft creates levels only from the dimension stems it loaded.
		for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) addLevel(key, stems.get(key.identifier()).map(Holder::value).orElseGet(() -> new LevelStem(key.identifier(), null)));
		stems.listElements().forEach(h -> { if (!levels.containsKey(ResourceKey.create(Registries.DIMENSION, h.key().identifier()))) addLevel(ResourceKey.create(Registries.DIMENSION, h.key().identifier()), h.value()); });
		commands = new Commands();
		CommandRegistrationCallback.EVENT.invoker().register(commands.getDispatcher(), new CommandBuildContext(registries), Commands.CommandSelection.ALL);
		ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
	}

	private void addLevel(ResourceKey<Level> key, LevelStem stem) {
		levels.put(key, new ServerLevel(this, Runnable::run, storage, levelData, key, stem, false, seed, List.of(), key == Level.OVERWORLD));
	}

	private Map<Identifier, JsonElement> read(String kind) {
		Map<Identifier, JsonElement> out = new TreeMap<>(Comparator.comparing(Identifier::toString));
		for (Path root : dataRoots)
			try (Stream<Path> ns = Files.list(root)) {
				for (Path n : ns.toList()) {
					Path dir = n.resolve(kind);
					if (!Files.isDirectory(dir)) continue;
					try (Stream<Path> files = Files.walk(dir)) {
						for (Path f : files.filter(f -> f.toString().endsWith(".json")).toList()) {
							String rel = dir.relativize(f).toString().replace('\\', '/');
							out.put(Identifier.fromNamespaceAndPath(n.getFileName().toString(), rel.substring(0, rel.length() - 5)), check(f, kind, JsonParser.parseString(Files.readString(f))));
						}
					}
				}
			} catch (IOException e) { throw new UncheckedIOException(e); }
		return out;
	}

	private static JsonElement check(Path f, String kind, JsonElement json) {
		for (String key : REQUIRED.getOrDefault(kind, "").split(" ")) {
			int cut = key.lastIndexOf('/');
			JsonObject o = cut < 0 ? json.getAsJsonObject() : json.getAsJsonObject().getAsJsonObject(key.substring(0, cut));
			if (!key.isEmpty() && o != null && !o.has(key.substring(cut + 1))) throw new IllegalStateException(f + ": missing " + key);
		}
		return json;
	}

	private <T> Registry<T> data(ResourceKey<? extends Registry<T>> key, Codec<T> codec) {
		Registry<T> registry = new Registry<>(key);
		dataRegistries.add(registry);
		decoders.add(() -> read(registry.key().identifier().getPath()).forEach((id, json) -> registry.registerForHolder(ResourceKey.create(registry.key(), id),
			codec.parse(JsonOps.INSTANCE, json).resultOrPartial(e -> { throw new IllegalStateException(id + ": " + e); }).orElseThrow())));
		return registry;
	}

	private <T> void bindTags(Registry<T> registry, Map<Identifier, JsonElement> all) {
		String prefix = registry.key().identifier().getPath() + "/";
		Map<Identifier, JsonElement> mine = new HashMap<>();
		all.forEach((id, json) -> { if (id.getPath().startsWith(prefix)) mine.put(id.withPath(id.getPath().substring(prefix.length())), json); });
		for (Identifier id : mine.keySet()) registry.bindTag(TagKey.create(registry.key(), id), resolve(registry, mine, id, new HashSet<>()));
	}

	private <T> List<Holder<T>> resolve(Registry<T> registry, Map<Identifier, JsonElement> tags, Identifier id, Set<Identifier> seen) {
		List<Holder<T>> out = new ArrayList<>();
		if (!seen.add(id) || !tags.containsKey(id)) return out;
		for (JsonElement e : tags.get(id).getAsJsonObject().getAsJsonArray("values")) {
			String v = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
			// Entries and nested tags that are not found are skipped without error, and any
			// "required" flag is ignored; Minecraft fails the tag load for a missing entry unless
			// that entry is marked as not required.
			if (v.startsWith("#")) resolve(registry, tags, Identifier.parse(v.substring(1)), seen).forEach(h -> { if (!out.contains(h)) out.add(h); });
			else registry.get(Identifier.parse(v)).ifPresent(h -> { if (!out.contains(h)) out.add(h); });
		}
		return out;
	}

	public void tickServer() {
		tickCount++;
		// A tick here only ticks each level and fires the end-of-tick event; Minecraft's server
		// tick also ticks connections and the player list and saves on a schedule.
		for (ServerLevel l : List.copyOf(levels.values())) l.tick();
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	public void stop() {
		// Only the stopped event fires here, with no stopping event and no saving of levels or
		// players, unlike Minecraft's shutdown.
		ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
		if (current == this) current = null;
	}

	public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
	public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
	public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
	public PlayerList getPlayerList() { return playerList; }
	public int getTickCount() { return tickCount; }
	public GameRules getGameRules() { return gameRules; }
	public RegistryAccess registryAccess() { return registries; }
	public ServerAdvancementManager getAdvancements() { return advancements; }
	public Commands getCommands() { return commands; }
	public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(overworld(), null, Commands.LEVEL_OWNERS); }
}
