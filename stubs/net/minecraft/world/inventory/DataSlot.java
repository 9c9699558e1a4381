// Stand-in for Minecraft.
package net.minecraft.world.inventory;

public class DataSlot {
	int v;
	public static DataSlot standalone() { return new DataSlot(); }
	public int get() { return v; }
	public void set(int n) { v = n; }
}
