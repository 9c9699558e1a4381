// Stand-in for Minecraft.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.item.component.WrittenBookContent;

public class BookViewScreen extends Screen {
	public final List<Component> pages;
	public int currentPage;
	public BookViewScreen(WrittenBookContent book) { super(Component.literal(book.title().raw())); pages = book.pages().stream().map(Filterable::raw).toList(); }
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) { graphics.centeredText(font, pages.get(currentPage), width / 2, 32, 0); }
}
