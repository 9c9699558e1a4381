// Stand-in for Minecraft.
package net.minecraft.world.entity.ambient;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.*;

public class Bat extends Mob {
	public Bat(EntityType<? extends Bat> type, Level level) { super(type, level); }
	public static AttributeSupplier.Builder createAttributes() { return createLivingAttributes().add(Attributes.MAX_HEALTH, 6); }
	/**
	 * Resting is not tracked in this stub.
	 */
	public void setResting(boolean r) {}
}
