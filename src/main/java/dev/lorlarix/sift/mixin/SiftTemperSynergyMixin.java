/*
 * Adjusts durability loss, after vanilla's enchantment processing, for items that
 * SiftWeapons.isWeapon accepts and that carry a positive ichor_temper level. Every other stack
 * keeps the vanilla result.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftEnchants;
import dev.lorlarix.sift.SiftWeapons;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentHelper.class)
public class SiftTemperSynergyMixin {
    @Inject(method = "processDurabilityChange", at = @At("RETURN"), cancellable = true)
    private static void sift$temper(ServerLevel l, ItemStack stack, int damage,
                                    CallbackInfoReturnable<Integer> cir) {
        if (!SiftWeapons.isWeapon(stack)) return;
        int rank = SiftEnchants.level(stack, l, "ichor_temper");
        if (rank <= 0) return;
        // benefit is 0.1 + 0.1 × rank, so rank 1 gives 0.2. The damage is then scaled by (1 −
        // 1.5·benefit)/(1 − benefit), which at rank 1 is 0.7/0.8 = 0.875.
        float benefit = 0.1f + 0.1f * rank;
        float result = cir.getReturnValue() * (1 - 1.5f * benefit) / (1 - benefit);
        int whole = (int) result;
        // The fraction is settled at random. A result of 2.625 gives 2, plus 1 with a 62.5%
        // chance, so the average loss matches the scaled value.
        cir.setReturnValue(whole + (l.getRandom().nextFloat() < result - whole ? 1 : 0));
    }
}
