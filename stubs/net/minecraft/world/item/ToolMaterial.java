// Stand-in for Minecraft.
package net.minecraft.world.item;

public record ToolMaterial(int durability, int enchantmentValue) {
	public static final ToolMaterial NETHERITE = new ToolMaterial(2031, 15);
}
