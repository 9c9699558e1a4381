// Stand-in for The Sift.
package mielon.thesift.block;

import mielon.thesift.world.SiftTeleportManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class SiftPortalBlock extends Block {
	public SiftPortalBlock(Properties p) { super(p.noCollision()); }

	protected void entityInside(BlockState s, Level level, BlockPos pos, Entity e, InsideBlockEffectApplier a) {
		if (level instanceof ServerLevel l) SiftTeleportManager.usePortal(l.getServer(), e);
	}
}
