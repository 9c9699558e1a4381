/*
 * Scales a player's block-breaking speed by the charoite_lens level of the main-hand item, but
 * only for blocks registered under the the_sift namespace. Every other block keeps vanilla speed.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftEnchants;
import dev.lorlarix.sift.SiftWeapons;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public class SiftMiningEnchantsMixin {
    @Inject(method = "getDestroySpeed", at = @At("RETURN"), cancellable = true)
    private void sift$mine(BlockState state, CallbackInfoReturnable<Float> cir) {
        Player p = (Player) (Object) this;
        if (!BuiltInRegistries.BLOCK.getKey(state.getBlock())
                .getNamespace().equals("the_sift")) return;
        int l = SiftEnchants.level(p.getMainHandItem(), p.level(), "charoite_lens");
        // The multiplier is 1 + 0.2 × level, and the bonus is raised by half when
        // SiftWeapons.isWeapon accepts the held item. Level 2 gives ×1.4, or ×1.6 on a weapon
        // (0.2·2·1.5 = 0.6), and level 0 leaves the speed as it was.
        cir.setReturnValue(cir.getReturnValue() * (1
                + 0.2f * l * (SiftWeapons.isWeapon(p.getMainHandItem()) ? 1.5f : 1)));
    }
}
