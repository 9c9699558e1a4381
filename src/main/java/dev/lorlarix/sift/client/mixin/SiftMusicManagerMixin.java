/*
 * Restarts music whenever the player crosses into or out of the Sift, and reports each started
 * track to SiftMusic.
 */
package dev.lorlarix.sift.client.mixin;

import dev.lorlarix.sift.client.SiftMusic;

import net.minecraft.client.sounds.MusicManager;
import net.minecraft.sounds.Music;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MusicManager.class)
public abstract class SiftMusicManagerMixin {
    /**
     * Starts false, so a first tick already inside counts as a transition.
     */
    @Unique
    private boolean sift$inside;

    @Shadow
    private int nextSongDelay;

    @Shadow
    public abstract void stopPlaying();

    @Inject(method = "tick", at = @At("HEAD"))
    private void sift$transition(final CallbackInfo ci) {
        final boolean inside = SiftMusic.inside();
        if (inside != sift$inside) {
            this.stopPlaying();
            // The delay counts ticks: 40 ticks, two seconds at 20 per second, before the next
            // track inside, and 100 ticks after leaving.
            this.nextSongDelay = inside ? 40 : 100;
            sift$inside = inside;
        }
    }

    @Inject(method = "startPlaying", at = @At("TAIL"))
    private void sift$started(final Music music, final CallbackInfo ci) {
        SiftMusic.started(music);
    }
}
