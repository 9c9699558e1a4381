/*
 * Registers one creative tab titled "Sift Origins" with the sonic charge as its icon. Its contents
 * are collected each time the tab's items are built: every registered item whose id namespace is
 * sift_origins, in registry order.
 */
package dev.lorlarix.sift;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/** The mod's own creative tab: every item registered under sift_origins. */
public final class SiftCreativeTab {
	/**
	 * Null until initialize runs.
	 */
	public static CreativeModeTab TAB;

	public static void initialize() {
		TAB = Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, SiftEnchants.id("sift_origins"),
				CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
						.title(Component.literal("Sift Origins"))
						.icon(() -> new ItemStack(SonicCharges.ITEM))
						.displayItems((parameters, output) -> BuiltInRegistries.ITEM.stream()
								.filter(item -> BuiltInRegistries.ITEM.getKey(item).getNamespace().equals(SiftEnchants.NAMESPACE))
								.forEach(output::accept))
						.build());
	}
}
