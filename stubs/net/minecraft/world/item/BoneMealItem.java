// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

public class BoneMealItem extends Item {
	public BoneMealItem(Item.Properties p) { super(p); }
	public InteractionResult useOn(UseOnContext c) {
		Level l = c.getLevel(); BlockPos p = c.getClickedPos(); BlockState s = l.getBlockState(p);
		// Minecraft also grows seagrass when bone meal hits a water-covered block, while this stub
		// just passes.
		if (!(s.getBlock() instanceof BonemealableBlock b) || !b.isValidBonemealTarget(l, p, s, BonemealSource.PLAYER)) return InteractionResult.PASS;
		if (l instanceof ServerLevel sl && b.isBonemealSuccess(l, l.getRandom(), p, s, BonemealSource.PLAYER)) b.performBonemeal(sl, l.getRandom(), p, s, BonemealSource.PLAYER);
		c.getItemInHand().shrink(1);
		return InteractionResult.SUCCESS;
	}
}
