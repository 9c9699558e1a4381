// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;

public final class CreativeModeTabs {
	static {
		// Registers only three of Minecraft's tabs.
		for (String n : new String[] {"combat", "functional_blocks", "ingredients"})
			Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(n), CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0).title(Component.translatable("itemGroup." + n)).build());
	}
}
