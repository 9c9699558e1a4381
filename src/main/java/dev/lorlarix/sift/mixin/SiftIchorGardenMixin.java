/*
 * Runs after IchorLakeFeature.place and, only when placement returned true, passes the same level,
 * random source and origin to SiftGarden.plantWildCrops.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftGarden;

import mielon.thesift.worldgen.IchorLakeFeature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(IchorLakeFeature.class)
public class SiftIchorGardenMixin {
    @Inject(method = "place", at = @At("RETURN"))
    private void sift$garden(WorldGenLevel level,
                             ChunkGenerator generator, RandomSource random,
                             BlockPos pos,
                             CallbackInfoReturnable<Boolean> cir) {
        // A false result skips planting. Reusing the feature's RandomSource ties the added
        // planting to the same random sequence as the placement.
        if (cir.getReturnValue()) {
            SiftGarden.plantWildCrops(level, random, pos);
        }
    }
}
