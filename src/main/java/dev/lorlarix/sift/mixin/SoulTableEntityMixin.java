/*
 * Lets the enchanting table block entity type treat the SoulTable block as a valid host, so that
 * block can carry an enchanting table block entity.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SoulTable;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.BlockEntityTypes;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockEntityType.class)
public class SoulTableEntityMixin {

    @Inject(method = "isValid", at = @At("RETURN"), cancellable = true)
    private void sift$valid(BlockState state, CallbackInfoReturnable<Boolean> cir) {
        // The null check covers calls made before SoulTable.BLOCK is set. The result is only ever
        // forced to true, so other types and blocks keep the answer the method computed.
        if ((Object) this == BlockEntityTypes.ENCHANTING_TABLE
                && SoulTable.BLOCK != null && state.is(SoulTable.BLOCK)) cir.setReturnValue(true);
    }
}
