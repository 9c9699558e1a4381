// Stand-in for Minecraft.
package net.minecraft.tags;

import java.util.List;
import net.minecraft.core.registries.*;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.*;

public final class FluidTags {
	/**
	 * Each tag holds only the one fluid given, without the flowing form Minecraft includes.
	 */
	public static final TagKey<Fluid> WATER = tag("water", Fluids.WATER), LAVA = tag("lava", Fluids.LAVA);
	private static TagKey<Fluid> tag(String id, Fluid member) {
		TagKey<Fluid> t = TagKey.create(Registries.FLUID, Identifier.withDefaultNamespace(id));
		BuiltInRegistries.FLUID.bindTag(t, List.of(BuiltInRegistries.FLUID.wrapAsHolder(member)));
		return t;
	}
}
