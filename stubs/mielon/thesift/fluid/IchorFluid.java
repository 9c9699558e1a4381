// Stand-in for The Sift.
package mielon.thesift.fluid;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FlowingFluid;

public class IchorFluid extends FlowingFluid {
	@Override public void entityInside(Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effects) {
		effects.apply(e -> e.setDeltaMovement(e.getDeltaMovement().scale(0.5)));
	}
}
