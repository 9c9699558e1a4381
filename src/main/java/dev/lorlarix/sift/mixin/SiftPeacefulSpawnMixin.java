/*
 * Blocks hostile entities from joining a level that SiftWorld.isSift accepts. Any entity
 * SiftSanctuary.hostile flags is discarded, and addEntity returns false without running.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftSanctuary;
import dev.lorlarix.sift.SiftWorld;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerLevel.class)
public class SiftPeacefulSpawnMixin {
    @Inject(method = "addEntity", at = @At("HEAD"), cancellable = true)
    private void sift$peaceful(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        if (SiftWorld.isSift((ServerLevel) (Object) this)
                && SiftSanctuary.hostile(entity)) {
            // Discarding marks the entity as removed, so it doesn't stay live for the caller after
            // the add is refused.
            entity.discard();
            cir.setReturnValue(false);
        }
    }
}
