// Stand-in for Fabric Loader: knows the mod whose fabric.mod.json is on the class path and the stand-in mods present.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class FabricLoader {
	/** Stand-in mods and the package each ships; the system property fabric.mods.exclude leaves some out. */
	private static final Map<String, String> STAND_INS = Map.of("the_sift", "mielon/thesift", "sodium", "net/caffeinemc",
			"iris", "net/irisshaders", "modmenu", "com/terraformersmc", "minecraft", "net/minecraft");
	private static FabricLoader instance;
	private final Map<String, ModContainer> mods = new LinkedHashMap<>();
	private final JsonObject metadata;

	private FabricLoader() {
		try (var in = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"))) {
			metadata = JsonParser.parseReader(in).getAsJsonObject();
			URI uri = ClassLoader.getSystemResource("fabric.mod.json").toURI();
			Path root = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).getPath("/") : Path.of(uri).getParent();
			mods.put(metadata.get("id").getAsString(), new ModContainer(metadata.get("id").getAsString(), root));
		} catch (IOException | java.net.URISyntaxException e) {
			throw new IllegalStateException("Cannot read fabric.mod.json", e);
		}
		List<String> excluded = Arrays.asList(System.getProperty("fabric.mods.exclude", "").split(","));
		STAND_INS.forEach((id, pkg) -> {
			var url = ClassLoader.getSystemResource(pkg); // its package folder holds its data
			if (!excluded.contains(id) && url != null) mods.put(id, new ModContainer(id, Path.of(URI.create(url.toString()))));
		});
	}

	public static synchronized FabricLoader getInstance() {
		if (instance == null) instance = new FabricLoader();
		return instance;
	}

	public JsonObject metadata() { return metadata; }

	public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }

	public boolean isModLoaded(String id) { return mods.containsKey(id); }

	public Collection<ModContainer> getAllMods() { return mods.values(); }

	/**
	 * Fabric Loader returns the game directory's config folder, while this stub gives the
	 * fabric.configDir property or a relative config folder.
	 */
	public Path getConfigDir() { return Path.of(System.getProperty("fabric.configDir", "config")); }

	/**
	 * This stub reads entry points only from the fabric.mod.json on the class path and accepts
	 * only plain class names with a no-argument constructor; Fabric Loader gathers every mod's
	 * entry points and also accepts fields, methods and language adapters.
	 */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> out = new ArrayList<>();
		var entries = metadata.getAsJsonObject("entrypoints").getAsJsonArray(key);
		if (entries != null) for (var entry : entries) {
			try {
				out.add(type.cast(Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create entrypoint " + entry, e);
			}
		}
		return out;
	}
}
