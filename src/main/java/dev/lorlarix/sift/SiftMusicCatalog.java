/*
 * Registers a sound event and a rare, single-stack jukebox disc for each entry in TRACKS, and
 * looks tracks up by sound identifier. Rotation deals day and night tracks from separate shuffled
 * bags with a seeded random, so every track of a kind plays once before any repeats. Track.music
 * reads SOUNDS, so initialize must run before it is called.
 */
package dev.lorlarix.sift;

import static dev.lorlarix.sift.SiftEnchants.id;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.Rarity;

public final class SiftMusicCatalog {
	/**
	 * night decides which Rotation bag a track belongs to; sound ids take the form music.<name>.
	 */
	public record Track(String name, String title, boolean night) {
		public Identifier soundId() { return id("music." + name); }
		public ResourceKey<JukeboxSong> songKey() { return ResourceKey.create(Registries.JUKEBOX_SONG, id(name)); }
		public Music music() {
			// The music waits 800 to 1800 ticks (40 to 90 seconds) between plays and does not
			// replace music already playing.
			return new Music(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SOUNDS.get(name)), 800, 1800, false);
		}
	}

	public static final List<Track> TRACKS = List.of(
		new Track("first_light_through_the_willows", "First Light Through the Willows", false),
		new Track("where_the_lanterns_remember", "Where the Lanterns Remember", true),
		new Track("orchard_after_rain", "Orchard After Rain", false),
		new Track("ichor_sunlight", "Ichor Sunlight", false),
		new Track("petals_on_the_path", "Petals on the Path", false),
		new Track("beneath_the_charoite_stars", "Beneath the Charoite Stars", true),
		new Track("the_garden_holds_its_breath", "The Garden Holds Its Breath", true),
		new Track("echoes_across_the_ichor", "Echoes Across the Ichor", true));
	public static final Map<String, SoundEvent> SOUNDS = new LinkedHashMap<>();
	public static final Map<String, Item> DISCS = new LinkedHashMap<>();

	public static void initialize() {
		for (var track : TRACKS) {
			SOUNDS.put(track.name(), Registry.register(BuiltInRegistries.SOUND_EVENT, track.soundId(),
				SoundEvent.createVariableRangeEvent(track.soundId())));
			var itemName = "music_disc_" + track.name();
			DISCS.put(track.name(), Registry.register(BuiltInRegistries.ITEM, id(itemName),
				new Item(SiftExpansion.properties(itemName).stacksTo(1).rarity(Rarity.RARE).jukeboxPlayable(track.songKey()))));
		}
	}

	/**
	 * Empty when the identifier matches no track.
	 */
	public static Optional<Track> track(Identifier id) {
		return TRACKS.stream().filter(track -> track.soundId().equals(id)).findFirst();
	}

	public static final class Rotation {
		private final Random random;
		private final List<Track> day = new ArrayList<>();
		private final List<Track> night = new ArrayList<>();
		private Track lastDay;
		private Track lastNight;

		public Rotation(long seed) { random = new Random(seed); }

		/**
		 * Peeking refills an empty bag but removes nothing, so a following next with the same flag
		 * returns this same track.
		 */
		public Track peek(boolean isNight) {
			var bag = isNight ? night : day;
			var last = isNight ? lastNight : lastDay;
			if (bag.isEmpty()) {
				bag.addAll(TRACKS.stream().filter(track -> track.night() == isNight).toList());
				Collections.shuffle(bag, random);
				// If the refill would deal the last-played track first, it is swapped to the front
				// so it is dealt last; with a single track of a kind, a repeat cannot be avoided.
				if (bag.size() > 1 && bag.getLast().equals(last)) Collections.swap(bag, 0, bag.size() - 1);
			}
			return bag.getLast();
		}

		public Track next(boolean isNight) {
			var track = peek(isNight);
			(isNight ? night : day).removeLast();
			// Remembered per kind so that bag's next refill can avoid opening with it.
			if (isNight) lastNight = track; else lastDay = track;
			return track;
		}
	}
}
