// Stand-in for Minecraft.
package net.minecraft.client.sounds;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.sounds.Music;

public class MusicManager {
	private final Minecraft minecraft;
	private int nextSongDelay = 100;
	public Music current;
	public final List<Music> played = new ArrayList<>();
	public MusicManager(Minecraft minecraft) { this.minecraft = minecraft; }
	public void tick() {
		Music music = minecraft.getSituationalMusic();
		if (current == null && (nextSongDelay = Math.min(nextSongDelay, music.minDelay()) - 1) <= 0) startPlaying(music);
	}
	public void startPlaying(Music music) { current = music; played.add(music); nextSongDelay = Integer.MAX_VALUE; }
	public void stopPlaying() { current = null; }
}
