// Stand-in for Minecraft.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.*;

public record DamageSource(String type, Entity direct, Entity causing) {
	public Entity getDirectEntity() { return direct; }
	public Entity getEntity() { return causing; }
}
