/*
 * Intercepts getOffers on merchants before its body runs. For covered villagers it stores the list
 * from SoulTrades.ensure and returns either that list or a filtered copy of it.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftEnchants;
import dev.lorlarix.sift.SiftWorld;
import dev.lorlarix.sift.SoulTrades;

import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Soul-marked villagers get their offers from {@link SoulTrades}. Outside Sift
 * worlds the enchanted book offers are hidden from the returned list.
 */
@Mixin(AbstractVillager.class)
public abstract class SoulTradesMixin {

    /**
     * Assigning this shadowed field replaces the merchant's stored offer list, so later reads of
     * the field see the ensured list.
     */
    @Shadow
    protected MerchantOffers offers;

    @Inject(method = "getOffers", at = @At("HEAD"), cancellable = true)
    private void siftOrigins$offers(CallbackInfoReturnable<MerchantOffers> cir) {
        // Non-villager merchants and uncovered villagers fall through to the normal getOffers
        // body.
        if ((Object) this instanceof Villager v && SoulTrades.applies(v)) {
            offers = SoulTrades.ensure(v, offers);
            if (!SiftWorld.isSift(v.level())) {
                // Filtering into a new list leaves the stored offers untouched, so the hidden book
                // offers are still present when the villager is in a Sift world.
                MerchantOffers visible = new MerchantOffers();
                for (MerchantOffer o : offers) {
                    if (!SiftEnchants.book(o.getResult())) visible.add(o);
                }
                // Setting a return value on the cancellable HEAD callback skips the original body
                // entirely.
                cir.setReturnValue(visible);
            } else cir.setReturnValue(offers);
        }
    }
}
