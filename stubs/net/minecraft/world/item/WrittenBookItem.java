// Stand-in for Minecraft.
package net.minecraft.world.item;

public class WrittenBookItem extends Item {
	public WrittenBookItem(Item.Properties p) { super(p); }
}
