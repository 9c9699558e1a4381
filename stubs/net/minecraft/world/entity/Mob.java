// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.*;
import net.minecraft.server.level.*;
import net.minecraft.sounds.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.ai.navigation.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public abstract class Mob extends LivingEntity {
	private final PathNavigation navigation = new PathNavigation(this);
	private boolean noAi, persistenceRequired;
	protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
	protected void defineSynchedData(SynchedEntityData.Builder b) { super.defineSynchedData(b); }
	public void tick() { super.tick(); }
	protected void serverAiStep(ServerLevel l) { if (!noAi) { customServerAiStep(l); navigation.tick(); } }
	protected void customServerAiStep(ServerLevel l) {}
	public PathNavigation getNavigation() { return navigation; }
	public void setNoAi(boolean b) { noAi = b; }
	public void setPersistenceRequired() { persistenceRequired = true; }
	/**
	 * Returns false once persistence is required; Minecraft's Mob returns true here and checks
	 * persistence separately.
	 */
	public boolean removeWhenFarAway(double d) { return !persistenceRequired; }
	public SoundEvent getAmbientSound() { return null; }
	public InteractionResult interact(Player p, InteractionHand h) { return isAlive() ? mobInteract(p, h) : InteractionResult.PASS; }
	protected InteractionResult mobInteract(Player p, InteractionHand h) { return InteractionResult.PASS; }
}
