// Stand-in for Minecraft.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.level.*;

public record EntityReference<T extends Entity>(UUID uuid) {
	public static LivingEntity getLivingEntity(EntityReference<? extends LivingEntity> r, Level level) {
		if (r == null) return null;
		for (Level l : level.getServer() == null ? List.of(level) : level.getServer().getAllLevels())
			for (Entity e : l.getAllEntities()) if (e instanceof LivingEntity le && !e.isRemoved() && e.getUUID().equals(r.uuid())) return le;
		return null;
	}
}
