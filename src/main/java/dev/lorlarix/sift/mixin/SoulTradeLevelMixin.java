/*
 * Stops the trade update of a villager at its very start whenever SoulTrades.applies reports that
 * villager as covered.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SoulTrades;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.villager.Villager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Soul-marked villagers keep their trades: the trade update is skipped for them. */
@Mixin(Villager.class)
public abstract class SoulTradeLevelMixin {

    @Inject(method = "updateTrades", at = @At("HEAD"), cancellable = true)
    private void siftOrigins$level(ServerLevel level, CallbackInfo ci) {
        // Cancelling at HEAD means none of updateTrades runs for covered villagers, while every
        // other villager runs it unchanged.
        if (SoulTrades.applies((Villager) (Object) this)) ci.cancel();
    }
}
