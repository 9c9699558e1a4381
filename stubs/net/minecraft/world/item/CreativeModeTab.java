// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.*;
import net.fabricmc.fabric.api.creativetab.v1.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.level.*;

public final class CreativeModeTab {
	public enum Row { TOP, BOTTOM }
	public interface Output { void accept(ItemStack s); default void accept(ItemLike i) { accept(new ItemStack(i)); } }
	final Builder b;
	final List<ItemStack> display = new ArrayList<>();
	ItemStack icon;
	CreativeModeTab(Builder b) { this.b = b; }
	/**
	 * Row and column are ignored here, while Minecraft keeps them to place the tab.
	 */
	public static Builder builder(Row r, int column) { return new Builder(); }
	public Component getDisplayName() { return b.title; }
	public List<ItemStack> getDisplayItems() { return display; }
	public ItemStack getIconItem() { return icon; }
	public void buildContents() {
		display.clear();
		icon = b.icon.get();
		// The generator gets null where Minecraft passes display parameters.
		b.items.accept(null, display::add);
		BuiltInRegistries.CREATIVE_MODE_TAB.getResourceKey(this).ifPresent(k -> CreativeModeTabEvents.modifyOutputEvent(k).invoker().modifyOutput(new FabricItemGroupEntries(display)));
	}
	public static class Builder {
		Component title = Component.empty(); BiConsumer<Object, Output> items = (p, o) -> {}; Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
		public Builder title(Component c) { title = c; return this; }
		public Builder icon(Supplier<ItemStack> s) { icon = s; return this; }
		public Builder displayItems(BiConsumer<Object, Output> g) { items = g; return this; }
		public CreativeModeTab build() { return new CreativeModeTab(this); }
	}
}
