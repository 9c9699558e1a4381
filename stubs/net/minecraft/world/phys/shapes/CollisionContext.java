// Stand-in for Minecraft.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public final class CollisionContext {
	private final Entity entity;
	private CollisionContext(Entity entity) { this.entity = entity; }
	public static CollisionContext of(Entity entity) { return new CollisionContext(entity); }
	public static CollisionContext empty() { return new CollisionContext(null); }
	public boolean isAbove(VoxelShape shape, BlockPos pos, boolean canAscend) { return entity != null && entity.getY() > pos.getY() + shape.maxY() - 1.0E-5; }
}
