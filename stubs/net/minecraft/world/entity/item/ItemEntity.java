// Stand-in for Minecraft.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.EMPTY;
	private int age;
	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { this(EntityTypes.ITEM, level); setPos(x, y, z); item = stack; }
	public ItemStack getItem() { return item; }
	public void setItem(ItemStack s) { item = s; }
	/**
	 * No delay is set here; Minecraft sets ten ticks before pickup.
	 */
	public void setDefaultPickUpDelay() {}
	public void tick() {
		super.tick();
		if (!isNoGravity()) setDeltaMovement(getDeltaMovement().add(0, -0.04, 0));
		move(getDeltaMovement());
		setDeltaMovement(getDeltaMovement().scale(0.98));
		if (++age >= 6000 || item.isEmpty()) discard();
	}
}
