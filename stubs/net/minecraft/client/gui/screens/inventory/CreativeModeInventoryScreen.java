// Stand-in for Minecraft.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;

// the inventory a creative player opens: every tab builds its contents and icon
public class CreativeModeInventoryScreen extends Screen {
	public CreativeModeInventoryScreen() { super(Component.empty()); }
	protected void init() { BuiltInRegistries.CREATIVE_MODE_TAB.stream().forEach(CreativeModeTab::buildContents); }
}
