/*
 * Overrides mob spawn-placement checks inside levels that SiftWorld.isSift accepts. Striders are
 * tied to ichor: the position check needs ichor at the spot or just below and no full collision
 * block there, while the spawn rules use the ichor test alone. Cows, sheep, pigs and chickens need
 * a sturdy top face below, air at the spot and raw light above 4. Other types, and any type
 * outside that world, fall through to vanilla.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftSanctuary;
import dev.lorlarix.sift.SiftWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SpawnPlacements.class)
public abstract class SoulAnimalSpawnMixin {
    @Inject(method = "isSpawnPositionOk", at = @At("HEAD"), cancellable = true)
    private static void sift$ichorSurface(
            EntityType<?> type, LevelReader level, BlockPos pos,
            CallbackInfoReturnable<Boolean> cir) {
        // isSift is given a Level, so a LevelReader that isn't one keeps vanilla behaviour, as
        // does any type other than the strider.
        if (type != EntityTypes.STRIDER
                || !(level instanceof Level world) || !SiftWorld.isSift(world)) {
            return;
        }
        // Testing the block below as well as pos accepts a spot one block above the ichor surface.
        // The full-collision-block test rejects spots inside a solid block.
        cir.setReturnValue((
                SiftSanctuary.ichor(level.getFluidState(pos))
                        || SiftSanctuary.ichor(level.getFluidState(pos.below())))
                && !level.getBlockState(pos).isCollisionShapeFullBlock(level, pos));
    }

    @Inject(method = "checkSpawnRules", at = @At("HEAD"), cancellable = true)
    private static void siftOrigins$ground(
            EntityType<?> type, ServerLevelAccessor level,
            EntitySpawnReason reason, BlockPos pos, RandomSource random,
            CallbackInfoReturnable<Boolean> cir) {
        if (!SiftWorld.isSift(level.getLevel())) {
            return;
        }

        // the strider floats on the ichor surface
        if (type == EntityTypes.STRIDER) {
            // Unlike the position check, these rules don't look at the block at pos, so only the
            // ichor test decides.
            cir.setReturnValue(
                    SiftSanctuary.ichor(level.getFluidState(pos))
                            || SiftSanctuary.ichor(level.getFluidState(pos.below())));
            return;
        }

        // the farm animals trot the wild on sturdy ground in the light
        if (type == EntityTypes.COW || type == EntityTypes.SHEEP
                || type == EntityTypes.PIG
                || type == EntityTypes.CHICKEN) {
            // With a darkening of 0, the raw brightness is the larger of sky and block light, so 5
            // or more passes and 4 or less fails. Types outside these four set no value, so
            // vanilla rules still apply to them.
            cir.setReturnValue(
                    level.getBlockState(pos.below())
                            .isFaceSturdy(level, pos.below(), Direction.UP)
                    && level.getBlockState(pos).isAir()
                    && level.getRawBrightness(pos, 0) > 4);
        }
    }
}
