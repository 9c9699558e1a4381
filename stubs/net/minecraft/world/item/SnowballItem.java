// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.entity.projectile.throwableitemprojectile.*;
import net.minecraft.world.level.*;

public class SnowballItem extends Item {
	public SnowballItem(Item.Properties p) { super(p); }
	/**
	 * No throw sound or use statistic here, unlike Minecraft.
	 */
	public InteractionResult use(Level l, Player p, InteractionHand h) {
		ItemStack s = p.getItemInHand(h);
		if (!l.isClientSide()) {
			Snowball b = new Snowball(l, p, s.copy());
			b.shootFromRotation(p, p.getXRot(), p.getYRot(), 0, 1.5f, 1);
			l.addFreshEntity(b);
		}
		s.consume(1, p);
		return InteractionResult.SUCCESS;
	}
}
