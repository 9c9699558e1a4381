// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record Explosion(Level level, Entity source, Vec3 center, float radius, boolean fire, Level.ExplosionInteraction interaction) {}
