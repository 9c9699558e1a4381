package dev.lorlarix.sift.mixin;

import mielon.thesift.item.CharoiteEnchanting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Enchanted books may be applied on the anvil to items of the Sift mods. */
@Mixin(CharoiteEnchanting.class)
public class SiftAnvilMixin {

	/** @reason Do not block an enchanted book on a Sift item. */
	@Inject(method = "blocksAnvil", at = @At("HEAD"), cancellable = true)
	private static void sift$books(ItemStack left, ItemStack right, CallbackInfoReturnable<Boolean> cir) {
		// The namespace comes from the left item's registry key.
		String namespace = BuiltInRegistries.ITEM.getKey(left.getItem()).getNamespace();
		// Only forces false; every other pairing falls through to the original check.
		if ((namespace.equals("the_sift") || namespace.equals("sift_origins")) && right.is(Items.ENCHANTED_BOOK))
			cir.setReturnValue(false);
	}
}
