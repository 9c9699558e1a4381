/*
 * Substitutes Sift music for the game's situational choice while inside the Sift.
 */
package dev.lorlarix.sift.client.mixin;

import dev.lorlarix.sift.client.SiftMusic;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.Musics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public abstract class SiftMusicSelectionMixin {
    @Inject(method = "getSituationalMusic", at = @At("RETURN"), cancellable = true)
    private void sift$music(final CallbackInfoReturnable<Music> cir) {
        final Minecraft mc = (Minecraft) (Object) this;
        // Credits and menu music keep priority. Any other vanilla choice is replaced with a track
        // picked from the level's default clock time.
        if (SiftMusic.inside() && cir.getReturnValue() != Musics.CREDITS && cir.getReturnValue() != Musics.MENU) {
            cir.setReturnValue(SiftMusic.select(mc.level.getDefaultClockTime()));
        }
    }
}
