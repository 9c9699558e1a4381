/*
 * Colours the type name of any entity that reports itself as a soul aqua, and wraps that name in a
 * translatable label.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SoulMarked;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class SoulNameMixin {

    @Inject(method = "getTypeName", at = @At("RETURN"), cancellable = true)
    private void siftOrigins$name(CallbackInfoReturnable<Component> cir) {
        // The check runs on the entity itself, so only entity classes that implement SoulMarked
        // and answer true are changed; all other entities keep the name the method already
        // returned.
        if (this instanceof SoulMarked sm && sm.siftOrigins$isSoul()) {
            // The original name goes in as the translation argument, so the language entry for the
            // key decides where that name appears in the label.
            cir.setReturnValue(Component.translatable("entity.sift_origins.soul", cir.getReturnValue())
                    .withStyle(ChatFormatting.AQUA));
        }
    }
}
