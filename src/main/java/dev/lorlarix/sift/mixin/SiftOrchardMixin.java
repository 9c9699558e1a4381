/*
 * Adds SiftGarden.decorateTree to both ways an OvergrownWillowTreeFeature tree appears:
 * world-generation placement and sapling growth. Each hook runs after the original method returns
 * and only when it returned true. It passes on the same level, random source and origin position.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftGarden;

import mielon.thesift.worldgen.OvergrownWillowTreeFeature;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(OvergrownWillowTreeFeature.class)
public class SiftOrchardMixin {
    @Inject(method = "place", at = @At("RETURN"))
    private void sift$fruit(WorldGenLevel level, ChunkGenerator generator,
                            RandomSource random, BlockPos pos,
                            CallbackInfoReturnable<Boolean> cir) {
        // decorateTree is called here with a WorldGenLevel and below with a ServerLevel, which is
        // also a WorldGenLevel, so it must work on the narrower type.
        if (cir.getReturnValue()) {
            SiftGarden.decorateTree(level, random, pos);
        }
    }

    /**
     * growFromSapling is static, so this handler is static as well. A false return means no
     * decoration.
     */
    @Inject(method = "growFromSapling", at = @At("RETURN"))
    private static void sift$sapling(ServerLevel level, RandomSource random,
                                     BlockPos pos,
                                     CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValue()) {
            SiftGarden.decorateTree(level, random, pos);
        }
    }
}
