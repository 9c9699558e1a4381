// Stand-in for Minecraft.
package net.minecraft.world.level.block;

public class TransparentBlock extends Block {
	public TransparentBlock(Properties properties) { super(properties); }
}
