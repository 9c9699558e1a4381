/*
 * After an item's hurtEnemy runs, calls SiftWeapons.afterHit for player hits made with a stack
 * that SiftWeapons.isWeapon rejects, passing the player, the victim and the stack.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftWeapons;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Item.class)
public class SiftVanillaWeaponMixin {
    @Inject(method = "hurtEnemy", at = @At("TAIL"))
    private void sift$hit(ItemStack stack, LivingEntity victim,
                          LivingEntity attacker, CallbackInfo ci) {
        // Stacks that isWeapon accepts are skipped here. The pattern match binds the attacker only
        // when it is a Player, so hits by other entities do nothing.
        if (!SiftWeapons.isWeapon(stack) && attacker instanceof Player p) {
            SiftWeapons.afterHit(p, victim, stack);
        }
    }
}
