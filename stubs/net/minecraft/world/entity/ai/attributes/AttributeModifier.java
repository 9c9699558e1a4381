// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.*;

public record AttributeModifier(Identifier id, double amount, Operation operation) {
	/**
	 * Only additive modifiers here; the game also has two multiplying operations.
	 */
	public enum Operation { ADD_VALUE }
}
