// Stand-in for Minecraft.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	public final List<Button> renderables = new ArrayList<>();
	public int width, height;
	protected Minecraft minecraft;
	protected Font font;
	protected Screen(Component title) { this.title = title; }
	public final void init(Minecraft mc, int width, int height) { minecraft = mc; font = mc.font; this.width = width; this.height = height; rebuildWidgets(); }
	protected void init() {}
	protected void rebuildWidgets() { renderables.clear(); init(); }
	protected <T extends Button> T addRenderableWidget(T widget) { renderables.add(widget); return widget; }
	public void onClose() { minecraft.setScreenAndShow(null); }
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {}
}
