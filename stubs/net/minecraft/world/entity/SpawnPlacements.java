// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.core.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;

public final class SpawnPlacements {
	public static boolean isSpawnPositionOk(EntityType<?> type, LevelReader level, BlockPos pos) {
		return !level.getBlockState(pos).isCollisionShapeFullBlock(level, pos) && level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP);
	}
	public static boolean checkSpawnRules(EntityType<?> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
		// Only monster light is checked; Minecraft runs the type's registered predicate.
		return type.getCategory() != MobCategory.MONSTER || level.getRawBrightness(pos, 0) <= 7;
	}
}
