package dev.lorlarix.sift.mixin;

import com.mojang.datafixers.util.Either;

import dev.lorlarix.sift.SiftEnchants;
import dev.lorlarix.sift.SiftWorld;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Moves generated structures vertically into an allowed height band: in Sift
 * worlds the band is 20..235, for the nether ancient city it is 48..122.
 *
 * The pieces are raised until the bottom reaches the floor, but never so far
 * that the top passes the ceiling; a structure sticking out above the ceiling
 * is lowered instead.
 */
@Mixin(Structure.class)
public abstract class StructureHeightMixin {

    @Inject(method = "findValidGenerationPoint", at = @At("RETURN"), cancellable = true)
    private void siftOrigins$bounds(Structure.GenerationContext context, CallbackInfoReturnable<Optional<Structure.GenerationStub>> cir) {
        // An empty result means no generation point was found, so there is nothing to move.
        if (cir.getReturnValue().isEmpty()) return;

        Identifier id = context.registryAccess()
                .lookupOrThrow(Registries.STRUCTURE).getKey((Structure) (Object) this);
        boolean netherCity = SiftEnchants.id("ancient_city_nether").equals(id);
        // The nether city is adjusted in every world; other structures only in Sift worlds.
        if (!netherCity && !SiftWorld.isSift(context)) return;

        Structure.GenerationStub stub = cir.getReturnValue().get();
        StructurePiecesBuilder builder = stub.getPiecesBuilder();
        // An empty builder has no bounding box to measure.
        if (builder.isEmpty()) return;

        BoundingBox box = builder.getBoundingBox();
        int floor = netherCity ? 48 : 20;
        int ceiling = netherCity ? 122 : 235;

        // a nether city taller than its band cannot fit, so it is not generated at all
        if (netherCity && box.maxY() - box.minY() > ceiling - floor) {
            cir.setReturnValue(Optional.empty());
            return;
        }

        // The ceiling wins over the floor. With minY 5 and maxY 100 in a Sift world, the shift is
        // 15. With minY 10 and maxY 230, raising by 10 would reach 240, so the shift becomes 5 and
        // the bottom stays below the floor.
        int shift = Math.max(0, floor - box.minY());
        if (box.maxY() + shift > ceiling) shift = ceiling - box.maxY();
        if (shift != 0) builder.offsetPiecesVertically(shift);
        // The stub position moves by the same shift as the pieces, so it stays aligned with them.
        cir.setReturnValue(Optional.of(
                new Structure.GenerationStub(stub.position().above(shift), Either.right(builder))));
    }
}
