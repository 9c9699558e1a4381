// Stand-in for Minecraft.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ParticleTypes {
	public static final SimpleParticleType HAPPY_VILLAGER = register("happy_villager"), SOUL = register("soul"), SONIC_BOOM = register("sonic_boom"),
		SCULK_SOUL = register("sculk_soul"), END_ROD = register("end_rod"), GLOW = register("glow"), SWEEP_ATTACK = register("sweep_attack"),
		EXPLOSION_EMITTER = register("explosion_emitter"), ENCHANT = register("enchant"), ELECTRIC_SPARK = register("electric_spark"), CHERRY_LEAVES = register("cherry_leaves");
	private static SimpleParticleType register(String id) { return Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.withDefaultNamespace(id), new SimpleParticleType()); }
}
