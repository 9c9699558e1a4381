// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.phys.*;

public class PathNavigation {
	private final Mob mob;
	private Vec3 target;
	private double speed;
	public PathNavigation(Mob mob) { this.mob = mob; }
	public boolean moveTo(double x, double y, double z, double speed) { target = new Vec3(x, y, z); this.speed = speed; return true; }
	public void tick() {
		Vec3 d = target == null ? Vec3.ZERO : target.subtract(mob.position()).multiply(1, 0, 1);
		if (d.lengthSqr() < 1) { target = null; return; }
		// Heads straight for the target, ignoring blocks; Minecraft follows a computed path.
		Vec3 v = d.normalize().scale(Math.min(d.length(), speed * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
		mob.setDeltaMovement(v.x, mob.getDeltaMovement().y, v.z);
	}
}
