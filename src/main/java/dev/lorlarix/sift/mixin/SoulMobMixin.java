/*
 * Gives every Mob a synced boolean soul flag, reads and writes it through the SoulMarked
 * interface, and calls SoulMobs.tick at the start of each mob tick. The flag is defined on the
 * entity data builder with a default of false, so it lives in the mob's synched entity data with
 * vanilla's own entries.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SoulMarked;
import dev.lorlarix.sift.SoulMobs;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public abstract class SoulMobMixin implements SoulMarked {
    /**
     * The id is static and allocated against Mob.class, so all mobs share one id. A mob's value
     * only exists once defineSynchedData has defined it, which siftOrigins$define does below.
     */
    @Unique
    private static final EntityDataAccessor<Boolean> SIFT_ORIGINS_SOUL =
            SynchedEntityData.defineId(Mob.class, EntityDataSerializers.BOOLEAN);

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void siftOrigins$define(SynchedEntityData.Builder builder, CallbackInfo ci) {
        builder.define(SIFT_ORIGINS_SOUL, false);
    }

    @Override
    public boolean siftOrigins$isSoul() {
        return ((Mob) (Object) this).getEntityData().get(SIFT_ORIGINS_SOUL);
    }

    @Override
    public void siftOrigins$setSoul(boolean value) {
        ((Mob) (Object) this).getEntityData().set(SIFT_ORIGINS_SOUL, value);
    }

    /**
     * Injecting at HEAD runs SoulMobs.tick before the mob's own tick logic for that tick.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void siftOrigins$tick(CallbackInfo ci) {
        SoulMobs.tick((Mob) (Object) this);
    }
}
