// Stand-in for Minecraft.
package net.minecraft.world.entity;

import java.util.function.*;

public interface InsideBlockEffectApplier {
	void apply(Consumer<Entity> effect);
}
