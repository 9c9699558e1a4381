// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class Attributes {
	public static final Holder<Attribute> ATTACK_DAMAGE = r("attack_damage", 2), ATTACK_SPEED = r("attack_speed", 4),
		ENTITY_INTERACTION_RANGE = r("entity_interaction_range", 3), FLYING_SPEED = r("flying_speed", 0.4),
		MAX_HEALTH = r("max_health", 20), MOVEMENT_SPEED = r("movement_speed", 0.7);
	private static Holder<Attribute> r(String n, double d) {
		return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, Identifier.withDefaultNamespace(n), new Attribute("attribute.name." + n, d));
	}
}
