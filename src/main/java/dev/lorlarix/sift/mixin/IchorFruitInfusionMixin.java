/*
 * Passes every item entity, on both client and server, to SiftGarden.infuse at the end of each
 * tick; any filtering happens inside infuse.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftGarden;

import net.minecraft.world.entity.item.ItemEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntity.class)
public class IchorFruitInfusionMixin {
	@Inject(method = "tick", at = @At("TAIL"))
	private void sift$infuse(CallbackInfo ci) {
		SiftGarden.infuse((ItemEntity) (Object) this);
	}
}
