// Stand-in for Minecraft.
package net.minecraft.world.entity;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.network.syncher.*;
import net.minecraft.server.level.*;
import net.minecraft.tags.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;

public abstract class Entity {
	private static int nextId;
	private final EntityType<?> type;
	private Level level;
	protected final SynchedEntityData entityData;
	private final int id = ++nextId;
	private UUID uuid = UUID.randomUUID();
	public int tickCount;
	public boolean noPhysics;
	public double fallDistance;
	private Vec3 pos = Vec3.ZERO, delta = Vec3.ZERO;
	private float yRot, xRot;
	private boolean onGround, noGravity, removed, invulnerable;
	private int fireTicks;
	private final Set<String> tags = new LinkedHashSet<>();
	private Component customName;
	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder b = new SynchedEntityData.Builder(this);
		defineSynchedData(b);
		entityData = b.build();
	}
	protected void defineSynchedData(SynchedEntityData.Builder b) {}
	public SynchedEntityData getEntityData() { return entityData; }
	public EntityType<?> getType() { return type; }
	public Level level() { return level; }
	public void setLevel(Level l) { level = l; }
	public int getId() { return id; }
	public UUID getUUID() { return uuid; }
	public DamageSources damageSources() { return level.damageSources(); }
	public void tick() {
		tickCount++;
		BlockPos p = blockPosition();
		var f = level.getFluidState(p);
		if (!f.isEmpty()) f.entityInside(level, p, this, c -> c.accept(this));
		level.getBlockState(p).entityInside(level, p, this, c -> c.accept(this));
		if (fireTicks > 0 && --fireTicks % 20 == 0 && level instanceof ServerLevel l) hurtServer(l, damageSources().onFire(), 1);
	}
	/**
	 * Collision tests only the single block holding the destination point, and only full blocks,
	 * unlike Minecraft, which sweeps the whole bounding box; a blocked horizontal step drops all
	 * horizontal motion.
	 */
	public void move(Vec3 d) {
		if (!noPhysics && blocked(pos.add(d.x, 0, d.z))) d = new Vec3(0, d.y, 0);
		if (!noPhysics && blocked(pos.add(d))) {
			if (d.y < 0) { onGround = true; land(); }
			delta = delta.multiply(1, 0, 1);
			d = d.multiply(1, 0, 1);
		} else if (d.y != 0) { onGround = false; fallDistance -= Math.min(0, d.y); }
		setPos(pos.add(d));
	}
	protected void land() { fallDistance = 0; }
	protected boolean blocked(Vec3 v) { BlockPos p = BlockPos.containing(v.x, v.y, v.z); return level.getBlockState(p).isCollisionShapeFullBlock(level, p); }
	public double getX() { return pos.x; }
	public double getY() { return pos.y; }
	public double getZ() { return pos.z; }
	public Vec3 position() { return pos; }
	public BlockPos blockPosition() { return BlockPos.containing(pos.x, pos.y, pos.z); }
	public void setPos(double x, double y, double z) { pos = new Vec3(x, y, z); }
	public void setPos(Vec3 v) { pos = v; }
	public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
	public boolean teleportTo(ServerLevel to, double x, double y, double z, Set<Relative> rel, float yRot, float xRot, boolean camera) {
		setYRot(yRot); setXRot(xRot); setPos(x, y, z);
		if (to != level) { level.getAllEntities().remove(this); to.addFreshEntity(this); }
		return true;
	}
	public Vec3 getDeltaMovement() { return delta; }
	public void setDeltaMovement(Vec3 v) { delta = v; }
	public void setDeltaMovement(double x, double y, double z) { delta = new Vec3(x, y, z); }
	public void push(Vec3 v) { delta = delta.add(v); }
	public float getYRot() { return yRot; }
	public void setYRot(float r) { yRot = r; }
	public float getXRot() { return xRot; }
	public void setXRot(float r) { xRot = r; }
	public boolean onGround() { return onGround; }
	public void setOnGround(boolean g) { onGround = g; }
	public boolean isNoGravity() { return noGravity; }
	public void setNoGravity(boolean g) { noGravity = g; }
	/**
	 * Ignored here; Minecraft stores the flag and suppresses the entity's sounds.
	 */
	public void setSilent(boolean s) {}
	public void setPermanentlyInvulnerable(boolean i) { invulnerable = i; }
	public boolean isInvulnerable() { return invulnerable; }
	public float getBbWidth() { return type.getWidth(); }
	public float getBbHeight() { return type.getHeight(); }
	public double getEyeY() { return pos.y + getBbHeight() * 0.85; }
	public AABB getBoundingBox() { double w = getBbWidth() / 2; return new AABB(pos.x - w, pos.y, pos.z - w, pos.x + w, pos.y + getBbHeight(), pos.z + w); }
	public double distanceToSqr(double x, double y, double z) { return pos.distanceToSqr(x, y, z); }
	public double distanceToSqr(Vec3 v) { return pos.distanceToSqr(v); }
	public double distanceToSqr(Entity e) { return pos.distanceToSqr(e.pos); }
	/**
	 * Any fluid other than lava counts as water here.
	 */
	public boolean isInWater() { var f = level.getFluidState(blockPosition()); return !f.isEmpty() && !f.is(FluidTags.LAVA); }
	public boolean isEyeInFluid(TagKey<Fluid> tag) { return level.getFluidState(BlockPos.containing(pos.x, getEyeY(), pos.z)).is(tag); }
	public void igniteForSeconds(float s) { fireTicks = Math.max(fireTicks, (int) (s * 20)); }
	public boolean addTag(String t) { return tags.add(t); }
	public Set<String> entityTags() { return tags; }
	public boolean hasCustomName() { return customName != null; }
	public void setCustomName(Component c) { customName = c; }
	protected Component getTypeName() { return type.getDescription(); }
	public Component getName() { return customName != null ? customName : getTypeName(); }
	public void discard() { removed = true; }
	public boolean isRemoved() { return removed; }
	public boolean isAlive() { return !removed; }
	public boolean shouldBeSaved() { return !removed; }
	public boolean isPushable() { return false; }
	public boolean isPickable() { return !removed; }
	public boolean canCollideWith(Entity e) { return true; }
	public boolean isSpectator() { return false; }
	public boolean isShiftKeyDown() { return false; }
	public boolean isAlliedTo(Entity e) { return false; }
	public void handleEntityEvent(byte b) {}
	public boolean hurtServer(ServerLevel l, DamageSource s, float amount) { return false; }
	public ItemEntity spawnAtLocation(ServerLevel l, ItemStack stack) {
		ItemEntity e = new ItemEntity(l, pos.x, pos.y, pos.z, stack);
		return stack.isEmpty() || !l.addFreshEntity(e) ? null : e;
	}
	/**
	 * Writes only UUID, position and tags; Minecraft also saves motion, rotation, fire and more,
	 * and stores the UUID as an int array rather than a string.
	 */
	public void saveWithoutId(ValueOutput o) {
		o.putString("UUID", uuid.toString());
		o.store("Pos", Codec.DOUBLE.listOf(), List.of(pos.x, pos.y, pos.z));
		o.store("Tags", Codec.STRING.listOf(), List.copyOf(tags));
		addAdditionalSaveData(o);
	}
	public void load(ValueInput i) {
		uuid = i.read("UUID", Codec.STRING).map(UUID::fromString).orElse(uuid);
		i.read("Pos", Codec.DOUBLE.listOf()).ifPresent(p -> setPos(p.get(0), p.get(1), p.get(2)));
		i.read("Tags", Codec.STRING.listOf()).ifPresent(tags::addAll);
		readAdditionalSaveData(i);
	}
	protected void addAdditionalSaveData(ValueOutput o) {}
	protected void readAdditionalSaveData(ValueInput i) {}
}
