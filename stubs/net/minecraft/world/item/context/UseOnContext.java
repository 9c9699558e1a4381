// Stand-in for Minecraft.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class UseOnContext {
	final Level level; final Player player; final ItemStack stack; final BlockHitResult hit;
	/**
	 * The hand is dropped here; Minecraft's UseOnContext keeps it for getHand.
	 */
	public UseOnContext(Level l, Player p, InteractionHand h, ItemStack s, BlockHitResult r) { level = l; player = p; stack = s; hit = r; }
	public Level getLevel() { return level; }
	public Player getPlayer() { return player; }
	public ItemStack getItemInHand() { return stack; }
	public BlockPos getClickedPos() { return hit.getBlockPos(); }
	public Direction getClickedFace() { return hit.getDirection(); }
	public Direction getHorizontalDirection() { return player == null ? Direction.NORTH : new Direction[] {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[(int) Math.floor(player.getYRot() / 90.0 + 0.5) & 3]; }
}
