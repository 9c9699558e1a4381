// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.world.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.context.*;

public class SpawnEggItem extends Item {
	public SpawnEggItem(Item.Properties p) { super(p); }
	public InteractionResult useOn(UseOnContext c) {
		Level l = c.getLevel();
		if (l.isClientSide()) return InteractionResult.SUCCESS;
		Entity e = c.getItemInHand().get(DataComponents.ENTITY_TYPE).create(l, EntitySpawnReason.SPAWN_ITEM_USE);
		BlockPos p = c.getClickedPos().relative(c.getClickedFace());
		e.setPos(p.getX() + 0.5, p.getY(), p.getZ() + 0.5);
		l.addFreshEntity(e);
		// Shrinks even in creative mode, where Minecraft keeps the egg.
		c.getItemInHand().shrink(1);
		return InteractionResult.SUCCESS;
	}
}
