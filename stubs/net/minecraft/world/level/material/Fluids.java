// Stand-in for Minecraft.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Fluids {
	/**
	 * Plain fluids, while Minecraft adds flowing water and lava.
	 */
	public static final Fluid EMPTY = reg("empty", new Fluid()), WATER = reg("water", new Fluid()), LAVA = reg("lava", new Fluid());
	private static Fluid reg(String name, Fluid fluid) { return Registry.register(BuiltInRegistries.FLUID, Identifier.fromNamespaceAndPath("minecraft", name), fluid); }
}
