// Stand-in for Minecraft.
package net.minecraft.sounds;

public final class Musics {
	public static final Music MENU = new Music(SoundEvents.MUSIC_MENU, 20, 600, true);
	public static final Music GAME = new Music(SoundEvents.MUSIC_GAME, 12000, 24000, false);
	public static final Music CREDITS = new Music(SoundEvents.MUSIC_CREDITS, 0, 0, true);
}
