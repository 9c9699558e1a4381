// Stand-in for Minecraft.
package net.minecraft.world.item.context;

import net.minecraft.core.*;

public class BlockPlaceContext extends UseOnContext {
	public BlockPlaceContext(UseOnContext c) { super(c.level, c.player, null, c.stack, c.hit); }
	public BlockPos getClickedPos() { BlockPos p = super.getClickedPos(); return level.getBlockState(p).canBeReplaced() ? p : p.relative(getClickedFace()); }
}
