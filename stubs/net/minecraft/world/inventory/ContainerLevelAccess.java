// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;

public interface ContainerLevelAccess {
	<T> T evaluate(BiFunction<Level, BlockPos, T> f, T fallback);
	static ContainerLevelAccess create(Level l, BlockPos p) {
		return new ContainerLevelAccess() { public <T> T evaluate(BiFunction<Level, BlockPos, T> f, T d) { T v = f.apply(l, p); return v == null ? d : v; } };
	}
}
