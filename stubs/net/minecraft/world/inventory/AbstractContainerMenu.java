// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.*;

public abstract class AbstractContainerMenu {
	public final int containerId;
	protected AbstractContainerMenu(int id) { containerId = id; }
	public abstract boolean stillValid(Player p);
}
