// Stand-in for The Sift.
package mielon.thesift.world;

import java.util.Set;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class SiftTeleportManager {
	// The Sift's dimension, as the terrain pack of Sift Origins defines it.
	public static final ResourceKey<Level> SIFT = ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("sift_origins", "the_sift"));

	public static String classifyDimension(Level level) {
		return level.dimension().equals(Level.OVERWORLD) ? "overworld" : level.dimension().equals(SIFT) ? "sift" : "other";
	}

	public static boolean usePortal(MinecraftServer server, Entity entity) {
		return switch (classifyDimension(entity.level())) {
			case "overworld" -> teleportIntoSift(server, entity);
			case "sift" -> teleportBackToOverworld(server, entity);
			default -> false;
		};
	}

	public static boolean teleportIntoSift(MinecraftServer server, Entity entity) {
		ServerLevel sift = server.getLevel(SIFT);
		return sift != null && teleport(entity, sift, entity.position(), entity.getYRot(), entity.getXRot()) != null;
	}

	public static boolean teleportBackToOverworld(MinecraftServer server, Entity entity) {
		ServerLevel target = server.getLevel(Level.OVERWORLD);
		return target != null && teleport(entity, target, entity.position(), entity.getYRot(), entity.getXRot()) != null;
	}

	public static Entity teleport(Entity entity, ServerLevel target, Vec3 pos, float yaw, float pitch) {
		return entity.teleportTo(target, pos.x, pos.y, pos.z, Set.of(), yaw, pitch, false) ? entity : null;
	}
}
