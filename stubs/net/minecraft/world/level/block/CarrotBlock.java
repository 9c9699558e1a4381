// Stand-in for Minecraft.
package net.minecraft.world.level.block;

public class CarrotBlock extends CropBlock {
	public CarrotBlock(Properties properties) { super(properties); }
}
