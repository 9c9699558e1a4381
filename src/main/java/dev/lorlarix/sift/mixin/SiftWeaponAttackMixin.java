/*
 * At the start of every Player.attack call, whatever the target, hands the attacking player to
 * SiftWeapons.capture before any of the attack code runs.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftWeapons;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public class SiftWeaponAttackMixin {
    @Inject(method = "attack", at = @At("HEAD"))
    private void sift$charge(Entity target, CallbackInfo ci) {
        // Injecting at HEAD means capture sees the player as they were before the attack code
        // changes anything.
        SiftWeapons.capture((Player) (Object) this);
    }
}
