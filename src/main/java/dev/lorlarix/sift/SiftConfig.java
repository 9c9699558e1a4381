/*
 * Holds a single mutable Settings object in CURRENT and stores it as pretty-printed JSON in
 * sift_origins.json under the Fabric config directory. load replaces CURRENT wholesale and writes
 * the defaults on first run; save writes whatever CURRENT holds. Callers read CURRENT directly, so
 * assigning a new Settings, as the tests do, takes effect at once.
 */
package dev.lorlarix.sift;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.fabricmc.loader.api.FabricLoader;

/** Sonic Charge and appearance settings, kept in config/sift_origins.json. */
public final class SiftConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Starts as defaults, so reads made before load see default values.
	 */
	public static Settings CURRENT = new Settings();

	/**
	 * Gson builds this class through its no-argument constructor, so any field missing from the
	 * JSON keeps the initialiser value shown here.
	 */
	public static final class Settings {
		public double sonicRadius = 3.0;
		public double sonicDamage = 12;
		public double sonicKnockback = 1.0;
		public int sonicCooldownTicks = 40;
		public boolean sonicBreakBlocks = false;
		public boolean sonicFire = false;
		public boolean sonicHurtPlayers = false;
		public boolean sonicHurtAnimals = false;
		public boolean luminousIchor = true;
		public boolean shadowlessIslands = true;
	}

	private static Path file() {
		return FabricLoader.getInstance().getConfigDir().resolve("sift_origins.json");
	}

	public static void load() {
		final Path file = file();
		try {
			if (Files.exists(file)) {
				final Settings read = GSON.fromJson(Files.readString(file), Settings.class);
				// fromJson returns null for an empty file, which falls back to defaults.
				CURRENT = read == null ? new Settings() : read;
			} else {
				CURRENT = new Settings();
				save();
			}
		} catch (IOException | RuntimeException e) {
			// Malformed JSON and a failed first-run save, which is rethrown as
			// IllegalStateException, both land here; the existing file is left as it is.
			System.err.println("Cannot load " + file + ", using defaults: " + e);
			CURRENT = new Settings();
		}
	}

	public static void save() {
		try {
			// Creates the config directory if it is absent; an I/O failure is rethrown unchecked.
			Files.createDirectories(file().getParent());
			Files.writeString(file(), GSON.toJson(CURRENT));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot save " + file(), e);
		}
	}
}
