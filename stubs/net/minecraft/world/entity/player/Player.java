// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.*;
import net.fabricmc.fabric.api.event.player.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public abstract class Player extends LivingEntity {
	private final Inventory inventory = new Inventory();
	private final Abilities abilities = new Abilities();
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	public final List<Component> systemMessages = new ArrayList<>(), overlayMessages = new ArrayList<>();
	private int attackStrengthTicker;
	private boolean shiftKeyDown;
	private BlockPos mining;
	private int miningTicks;
	protected Player(Level level) { super(EntityTypes.PLAYER, level); }
	protected AttributeSupplier defaultAttributes() { return createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1).add(Attributes.MOVEMENT_SPEED, 0.1).build(); }
	public Inventory getInventory() { return inventory; }
	public Abilities getAbilities() { return abilities; }
	public ItemCooldowns getCooldowns() { return cooldowns; }
	/**
	 * Messages are only recorded in these lists, not sent to any client as in Minecraft.
	 */
	public void sendSystemMessage(Component c) { systemMessages.add(c); }
	public void sendOverlayMessage(Component c) { overlayMessages.add(c); }
	public boolean isShiftKeyDown() { return shiftKeyDown; }
	public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }
	public ItemStack getItemBySlot(EquipmentSlot s) { return s == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(s); }
	public void setItemSlot(EquipmentSlot s, ItemStack stack) { if (s == EquipmentSlot.MAINHAND) inventory.setItem(inventory.selected, stack); else super.setItemSlot(s, stack); }
	public void tick() {
		attackStrengthTicker++; cooldowns.tick(); super.tick();
		if (mining != null && level().getBlockState(mining).getDestroyProgress(this) * ++miningTicks >= 1) { level().destroyBlock(mining, true, this); mining = null; }
	}
	public float getAttackStrengthScale(float a) { return (float) Math.min(1, (attackStrengthTicker + a) * getAttributeValue(Attributes.ATTACK_SPEED) / 20); }
	public void attack(Entity target) {
		if (!(level() instanceof ServerLevel l) || !target.isAlive()) return;
		ItemStack stack = getMainHandItem();
		DamageSource src = damageSources().playerAttack(this);
		float s = getAttackStrengthScale(0.5f), dmg = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
		dmg = (dmg + stack.getItem().getAttackDamageBonus(target, dmg, src)) * (0.2f + s * s * 0.8f);
		attackStrengthTicker = 0;
		if (target.hurtServer(l, src, dmg) && target instanceof LivingEntity le) { stack.hurtEnemy(le, this); stack.postHurtEnemy(le, this); }
	}
	// Starts mining the block unless a callback takes the hit; tick breaks it once the progress is full.
	public InteractionResult attackBlock(BlockPos pos, Direction d) {
		InteractionResult r = AttackBlockCallback.EVENT.invoker().interact(this, level(), InteractionHand.MAIN_HAND, pos, d);
		if (r == InteractionResult.PASS) { mining = pos; miningTicks = 0; }
		return r;
	}
	public AbstractContainerMenu containerMenu;
	/**
	 * Always uses container id 1; Minecraft's server player counts ids up.
	 */
	public OptionalInt openMenu(MenuProvider m) { containerMenu = m.createMenu(1, inventory, this); return OptionalInt.of(1); }
	public InteractionResult useItemOn(InteractionHand h, BlockHitResult hit) {
		ItemStack st = getItemInHand(h);
		BlockState s = level().getBlockState(hit.getBlockPos());
		InteractionResult r = isShiftKeyDown() && !st.isEmpty() ? InteractionResult.PASS : s.useItemOn(st, level(), this, h, hit);
		if (!r.consumesAction() && h == InteractionHand.MAIN_HAND && !isShiftKeyDown()) r = s.useWithoutItem(level(), this, hit);
		return r.consumesAction() || st.isEmpty() ? r : st.useOn(new UseOnContext(level(), this, h, st, hit));
	}
	public InteractionResult useItem(InteractionHand h) { return getItemInHand(h).use(level(), this, h); }
	public float getDestroySpeed(BlockState state) {
		float f = getMainHandItem().getDestroySpeed(state);
		MobEffectInstance h = getEffect(MobEffects.HASTE);
		return h == null ? f : f * (1 + 0.2f * (h.getAmplifier() + 1));
	}
}
