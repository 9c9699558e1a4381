// Stand-in for Minecraft.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
	public final List<String> text = new ArrayList<>();
	/**
	 * Only records the text; nothing is drawn.
	 */
	public void centeredText(Font font, String s, int x, int y, int color) { text.add(s); }
	public void centeredText(Font font, Component c, int x, int y, int color) { text.add(c.getString()); }
}
