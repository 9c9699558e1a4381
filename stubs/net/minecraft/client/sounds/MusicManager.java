// Stand-in for Minecraft.
package net.minecraft.client.sounds;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.Music;

public class MusicManager {
	private final Minecraft minecraft;
	private int nextSongDelay = 100, left;
	public Music current;
	public final List<Music> played = new ArrayList<>();
	public MusicManager(Minecraft minecraft) { this.minecraft = minecraft; }
	public void tick() {
		if (current != null && --left == 0) current = null; // played through
		Music music = minecraft.getSituationalMusic();
		// Counts down from the music's minimum delay; Minecraft picks a random delay between
		// minimum and maximum.
		if (current == null && (nextSongDelay = Math.min(nextSongDelay, music.minDelay()) - 1) <= 0) startPlaying(music);
	}
	public void startPlaying(Music music) {
		current = music; played.add(music); nextSongDelay = Integer.MAX_VALUE;
		// the sound's length: its jukebox song's; the stand-in has none for vanilla music, which plays until stopped
		left = minecraft.level == null ? -1 : minecraft.level.registryAccess().lookupOrThrow(Registries.JUKEBOX_SONG).stream()
			.filter(s -> s.soundEvent().equals(music.sound().value().location())).mapToInt(s -> (int) (s.lengthInSeconds() * 20)).findFirst().orElse(-1);
	}
	public void stopPlaying() { current = null; }
}
