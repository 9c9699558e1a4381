/*
 * Keeps one pending track for the current day or night state, and advances the rotation only after
 * that exact track has started playing.
 */
package dev.lorlarix.sift.client;

import dev.lorlarix.sift.LivingGardens;
import dev.lorlarix.sift.SiftMusicCatalog;
import dev.lorlarix.sift.SiftWorld;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.Music;

/** Picks day or night music from a rotation of tracks. */
public final class SiftMusic {
    private static final SiftMusicCatalog.Rotation rotation =
            new SiftMusicCatalog.Rotation(System.nanoTime());
    private static SiftMusicCatalog.Track pending;
    public static Music select(long worldTime) {
        boolean night = LivingGardens.night(worldTime);
        // A new track is peeked when none is pending or day turns to night or back, so a stale
        // pending track is dropped.
        if (pending == null || pending.night() != night) pending = rotation.peek(night);
        return pending.music();
    }
    public static void started(Music music) {
        // If different music starts, the ids do not match and the pending track stays queued.
        if (pending != null && pending.soundId().equals(music.sound().value().location())) {
            rotation.next(pending.night()); pending = null;
        }
    }
    public static boolean inside() {
        // True only while a level and a player are loaded and the level is a sift world.
        Minecraft mc = Minecraft.getInstance(); return mc.level != null && mc.player != null && SiftWorld.isSift(mc.level);
    }
}
