// Stand-in for Minecraft.
package net.minecraft.world.entity;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;

public abstract class TamableAnimal extends AgeableMob {
	private EntityReference<LivingEntity> owner;
	private boolean orderedToSit;
	protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }
	public boolean isTame() { return owner != null; }
	public void tame(Player p) { owner = new EntityReference<>(p.getUUID()); }
	public EntityReference<LivingEntity> getOwnerReference() { return owner; }
	public LivingEntity getOwner() { return EntityReference.getLivingEntity(owner, level()); }
	public boolean isOwnedBy(LivingEntity e) { return owner != null && owner.uuid().equals(e.getUUID()); }
	public boolean isOrderedToSit() { return orderedToSit; }
	public void setOrderedToSit(boolean b) { orderedToSit = b; }
	public void setInSittingPose(boolean b) {}
	protected boolean canFlyToOwner() { return false; }
	protected void customServerAiStep(ServerLevel l) {
		LivingEntity o = getOwner();
		// Lands exactly on the owner; Minecraft picks a free spot near the owner.
		if (o != null && !orderedToSit && o.level() == l && distanceToSqr(o) > 144 && (canFlyToOwner() || o.onGround())) teleportTo(o.getX(), o.getY(), o.getZ());
	}
	protected void addAdditionalSaveData(ValueOutput o) {
		super.addAdditionalSaveData(o);
		if (owner != null) o.store("Owner", Codec.STRING, owner.uuid().toString());
		o.putBoolean("Sitting", orderedToSit);
	}
	protected void readAdditionalSaveData(ValueInput i) {
		super.readAdditionalSaveData(i);
		owner = i.read("Owner", Codec.STRING).map(s -> new EntityReference<LivingEntity>(UUID.fromString(s))).orElse(null);
		orderedToSit = i.getBooleanOr("Sitting", false);
	}
}
