/*
 * Removes enchantments that SiftEnchants.isCustom accepts from the candidate stream built inside
 * EnchantRandomlyFunction.run, so the random choice made from that stream can't land on them.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftEnchants;

import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.EnchantRandomlyFunction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantRandomlyFunction.class)
public class SiftRandomEnchantsMixin {
    @Inject(method = "lambda$run$0", at = @At("RETURN"), cancellable = true)
    private static void sift$restrict(LootContext ctx,
                                      CallbackInfoReturnable<Stream<Holder<Enchantment>>> cir) {
        // If every candidate is custom, the filtered stream is empty and the function gets no
        // options from it.
        cir.setReturnValue(cir.getReturnValue().filter(h -> !SiftEnchants.isCustom(h)));
    }
}
