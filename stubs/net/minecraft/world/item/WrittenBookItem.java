// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class WrittenBookItem extends Item {
	public WrittenBookItem(Item.Properties p) { super(p); }
	public InteractionResult use(Level l, Player p, InteractionHand h) {
		// the player's client opens the book screen
		Minecraft mc = Minecraft.getInstance();
		if (mc != null && mc.player == p) mc.setScreenAndShow(new BookViewScreen(p.getItemInHand(h).get(DataComponents.WRITTEN_BOOK_CONTENT)));
		return InteractionResult.SUCCESS;
	}
}
