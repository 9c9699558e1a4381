// Stand-in for Minecraft.
package net.minecraft.world.item.component;

import java.util.*;
import net.minecraft.network.chat.*;

public record ItemLore(List<Component> lines) {
	public static final ItemLore EMPTY = new ItemLore(List.of());
}
