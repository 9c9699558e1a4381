package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftPalette;
import dev.lorlarix.sift.SiftWorld;

import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Blocks placed by structure pieces through {@code placeBlock} and
 * {@code fillColumnDown} are remapped to the Sift palette in Sift worlds.
 * Elsewhere the state is returned untouched. */
@Mixin(StructurePiece.class)
public abstract class StructurePieceMixin {

    /**
     * argsOnly limits the match to the BlockState parameter. The level parameter is only read to
     * decide whether the palette applies.
     */
    @ModifyVariable(method = {"placeBlock", "fillColumnDown"}, at = @At("HEAD"), argsOnly = true)
    private BlockState siftOrigins$palette(BlockState state, WorldGenLevel level) {
        return SiftWorld.isSift(level.getLevel()) ? SiftPalette.map(state) : state;
    }
}
