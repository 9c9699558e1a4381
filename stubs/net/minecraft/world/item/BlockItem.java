// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class BlockItem extends Item {
	final Block block;
	public BlockItem(Block b, Item.Properties p) { super(p); block = b; }
	public void registerBlocks(Map<Block, Item> m, Item i) { m.put(block, i); }
	public InteractionResult useOn(UseOnContext c) {
		var x = new BlockPlaceContext(c);
		Level l = x.getLevel(); BlockPos p = x.getClickedPos(); BlockState s = block.getStateForPlacement(x);
		if (s == null || !s.canSurvive(l, p) || !l.getBlockState(p).canBeReplaced() || !l.setBlock(p, s, 3)) return InteractionResult.FAIL;
		block.setPlacedBy(l, p, s, x.getPlayer(), c.getItemInHand());
		// Shrinks even in creative mode, unlike Minecraft, where a creative player keeps the item.
		c.getItemInHand().shrink(1);
		return InteractionResult.SUCCESS;
	}
}
