// Stand-in for Minecraft.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds the amount and source flag directly, while Minecraft's has state properties such as
 * falling.
 */
public final class FluidState {
	private final Fluid type;
	private final int amount;
	private final boolean source;
	public FluidState(Fluid type, int amount, boolean source) { this.type = type; this.amount = amount; this.source = source; }
	public Fluid getType() { return type; }
	public int getAmount() { return amount; }
	public boolean isSource() { return source; }
	public boolean isEmpty() { return type == Fluids.EMPTY; }
	public boolean is(TagKey<Fluid> tag) { return BuiltInRegistries.FLUID.wrapAsHolder(type).is(tag); }
	public BlockState createLegacyBlock() { return type.createLegacyBlock(this); }
	public void entityInside(Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effects) { type.entityInside(level, pos, entity, effects); }
}
