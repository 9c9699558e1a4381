// Stand-in for Minecraft.
package net.minecraft.world.entity;

import com.mojang.serialization.*;
import java.util.*;
import net.fabricmc.fabric.api.object.builder.v1.entity.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;

public abstract class LivingEntity extends Entity {
	private final AttributeSupplier attributes;
	private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private float health;
	private int airSupply = 300;
	public int damageCooldownTime;
	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		attributes = Objects.requireNonNullElseGet(FabricDefaultAttributeRegistry.get(type), this::defaultAttributes);
		health = (float) attributes.base(Attributes.MAX_HEALTH);
	}
	protected AttributeSupplier defaultAttributes() { return createLivingAttributes().build(); }
	public static AttributeSupplier.Builder createLivingAttributes() { return AttributeSupplier.builder(); }
	public double getAttributeValue(Holder<Attribute> a) {
		double v = attributes.base(a);
		for (EquipmentSlot s : EquipmentSlot.values())
			for (var e : getItemBySlot(s).getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers())
				if (e.attribute().equals(a) && e.slot().test(s)) v += e.modifier().amount();
		return v;
	}
	public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
	public float getHealth() { return health; }
	public void setHealth(float h) { health = Math.max(0, Math.min(h, getMaxHealth())); }
	public void heal(float h) { if (health > 0) setHealth(health + h); }
	public boolean isDeadOrDying() { return health <= 0; }
	public boolean isAlive() { return super.isAlive() && health > 0; }
	public boolean isFallFlying() { return false; }
	public boolean addEffect(MobEffectInstance e) {
		MobEffectInstance o = effects.get(e.getEffect());
		// A weaker or shorter effect is refused, and a stronger one replaces the old instance
		// whole; Minecraft merges the new one into the existing instance.
		if (o != null && (o.getAmplifier() > e.getAmplifier() || o.getAmplifier() == e.getAmplifier() && o.getDuration() >= e.getDuration())) return false;
		effects.put(e.getEffect(), e);
		if (e.getEffect() == MobEffects.INSTANT_HEALTH) heal(4 << e.getAmplifier());
		return true;
	}
	public boolean hasEffect(Holder<MobEffect> e) { return effects.containsKey(e); }
	public MobEffectInstance getEffect(Holder<MobEffect> e) { return effects.get(e); }
	public ItemStack getItemBySlot(EquipmentSlot s) { return equipment.getOrDefault(s, ItemStack.EMPTY); }
	public void setItemSlot(EquipmentSlot s, ItemStack stack) { equipment.put(s, stack); }
	public ItemStack getItemInHand(InteractionHand h) { return getItemBySlot(h == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
	public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
	public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
	public void swingForAttack(InteractionHand h) {}
	public int getAirSupply() { return airSupply; }
	public boolean canBreatheUnderwater() { return false; }
	public boolean isSensitiveToWater() { return false; }
	public boolean canStandOnFluid(FluidState f) { return false; }
	public void setYBodyRot(float r) {}
	public void setYHeadRot(float r) {}
	public void tick() {
		super.tick();
		if (damageCooldownTime > 0) damageCooldownTime--;
		effects.values().removeIf(e -> !e.tick(this));
		if (level() instanceof ServerLevel l && isAlive()) {
			if (!level().getFluidState(BlockPos.containing(getX(), getEyeY(), getZ())).isEmpty() && !canBreatheUnderwater()) {
				if (--airSupply <= -20) { airSupply = 0; hurtServer(l, damageSources().drown(), 2); }
			} else airSupply = Math.min(300, airSupply + 4);
			if (isSensitiveToWater() && isInWater()) hurtServer(l, damageSources().drown(), 1);
			serverAiStep(l);
		}
		Vec3 d = getDeltaMovement();
		if (!isNoGravity()) d = d.add(0, hasEffect(MobEffects.SLOW_FALLING) && d.y < 0 ? -0.01 : -0.08, 0);
		if (d.y < 0 && canStandOnFluid(level().getFluidState(blockPosition().below()))) { d = new Vec3(d.x, 0, d.z); setOnGround(true); }
		setDeltaMovement(d);
		move(d);
		// Ground friction is a flat 0.6 here; Minecraft multiplies block friction by 0.91, giving
		// 0.546 on most blocks.
		float f = onGround() ? 0.6f : 0.91f;
		setDeltaMovement(getDeltaMovement().multiply(f, 0.98, f));
		// Dying entities other than players vanish on the same tick; Minecraft keeps them for a
		// death animation before removing them.
		if (isDeadOrDying() && !(this instanceof net.minecraft.world.entity.player.Player)) discard();
	}
	protected void serverAiStep(ServerLevel l) {}
	protected void land() {
		if (fallDistance > 3 && !hasEffect(MobEffects.SLOW_FALLING) && level() instanceof ServerLevel l) hurtServer(l, damageSources().fall(), (float) fallDistance - 3);
		super.land();
	}
	public boolean hurtServer(ServerLevel l, DamageSource s, float amount) {
		// Every hit within ten ticks of the last is refused; Minecraft's cooldown is twenty ticks
		// and still lets through the extra part of a larger hit.
		if (isInvulnerable() || isDeadOrDying() || damageCooldownTime > 0) return false;
		MobEffectInstance r = getEffect(MobEffects.RESISTANCE);
		if (r != null) amount *= Math.max(0, 1 - 0.2f * (r.getAmplifier() + 1));
		damageCooldownTime = 10;
		// No armor reduction is applied here, unlike Minecraft.
		setHealth(health - amount);
		return true;
	}
	public boolean hasLineOfSight(Entity e) {
		Vec3 a = new Vec3(getX(), getEyeY(), getZ()), b = new Vec3(e.getX(), e.getEyeY(), e.getZ());
		int n = (int) Math.ceil(a.distanceTo(b) * 4);
		for (int i = 1; i < n; i++) {
			if (blocked(a.add(b.subtract(a).scale(i / (double) n)))) return false;
		}
		return e.level() == level();
	}
	protected void addAdditionalSaveData(ValueOutput o) { o.store("Health", Codec.FLOAT, health); }
	protected void readAdditionalSaveData(ValueInput i) { health = i.read("Health", Codec.FLOAT).orElse(health); }
}
