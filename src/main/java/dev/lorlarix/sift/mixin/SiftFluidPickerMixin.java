/*
 * For noise settings whose default fluid is the ichor block, wraps the aquifer fluid picker. Each
 * fluid status it computes keeps its level but has its fluid type passed through SiftLiquids.map.
 * All other settings keep the picker unchanged.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftLiquids;

import mielon.thesift.fluid.ModFluids;

import net.minecraft.world.level.levelgen.Aquifer;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(NoiseBasedChunkGenerator.class)
public abstract class SiftFluidPickerMixin {
    @Inject(method = "createFluidPicker", at = @At("RETURN"), cancellable = true)
    private static void siftOrigins$ichor(NoiseGeneratorSettings settings,
            CallbackInfoReturnable<Aquifer.FluidPicker> cir) {
        // Returning early leaves the picker as vanilla built it for every setting whose default
        // fluid is something else.
        if (!settings.defaultFluid().is(ModFluids.ICHOR_BLOCK)) {
            return;
        }
        // The original picker is captured before it is replaced, so the wrapper delegates to it
        // and does not call itself.
        Aquifer.FluidPicker original = cir.getReturnValue();
        cir.setReturnValue((x, y, z) -> {
            Aquifer.FluidStatus fluid = original.computeFluid(x, y, z);
            return new Aquifer.FluidStatus(
                    fluid.fluidLevel(), SiftLiquids.map(fluid.fluidType()));
        });
    }
}
