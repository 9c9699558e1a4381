package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftWorld;

import mielon.thesift.world.SiftTeleportManager;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The Sift portal also works from the Nether/End, and leaving the Sift returns there. */
@Mixin(SiftTeleportManager.class)
public abstract class ExtraDimensionPortalMixin {
	/**
	 * The rest of the tag is the dimension identifier, such as
	 * "sift_origins:return_dimension/minecraft:the_nether".
	 */
	@Unique private static final String PREFIX = "sift_origins:return_dimension/";

	/** @reason Classify the Nether and End as the overworld. */
	@ModifyVariable(method = "classifyDimension", at = @At("HEAD"), argsOnly = true)
	private static Level siftOrigins$classify(Level level) {
		// Any other dimension passes through unchanged.
		if (!(level.dimension().equals(Level.NETHER) || level.dimension().equals(Level.END)))
			return level;
		// Only a server level can reach the overworld; any other level is returned as it was.
		return level instanceof ServerLevel server ? server.getServer().overworld() : level;
	}

	/** @reason Record the entry dimension before the Sift entry moves the entity. */
	@Inject(method = "teleportIntoSift", at = @At("HEAD"))
	private static void siftOrigins$remember(MinecraftServer server, Entity entity, CallbackInfoReturnable<Boolean> cir) {
		// Older return tags are removed first, so at most one is left from this call.
		entity.entityTags().removeIf(tag -> tag.startsWith(PREFIX));
		// Runs at HEAD, so the dimension read is still the one the entity is entering from.
		entity.addTag(PREFIX + entity.level().dimension().identifier());
	}

	/**
	 * @reason Leave to the recorded Nether or End instead of the overworld.
	 */
	@Redirect(method = "teleportBackToOverworld", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/MinecraftServer;getLevel(Lnet/minecraft/resources/ResourceKey;)Lnet/minecraft/server/level/ServerLevel;"))
	private static ServerLevel siftOrigins$return(MinecraftServer receiver, ResourceKey<Level> overworld, MinecraftServer server, Entity entity) {
		// The first prefixed tag naming the Nether or End decides. Tags naming other dimensions
		// are skipped.
		for (String tag : entity.entityTags()) {
			if (!tag.startsWith(PREFIX))
				continue;
			ResourceKey<Level> source = ResourceKey.create(Registries.DIMENSION, Identifier.parse(tag.substring(PREFIX.length())));
			if (source.equals(Level.NETHER) || source.equals(Level.END))
				return receiver.getLevel(source);
		}
		// Without such a tag the call keeps its original overworld key.
		return receiver.getLevel(overworld);
	}

	/** @reason Drop the tag once a teleport out of the Sift succeeds. */
	@Inject(method = "teleport", at = @At("RETURN"))
	private static void siftOrigins$clearOrigin(Entity source, ServerLevel target, Vec3 pos, float yaw, float pitch, CallbackInfoReturnable<Entity> cir) {
		// Only a teleport to a non-Sift level that returned an entity clears the tag. Tags are
		// cleared on the returned entity, not the source.
		if (!SiftWorld.isSift(target) && cir.getReturnValue() != null)
			cir.getReturnValue().entityTags().removeIf(tag -> tag.startsWith(PREFIX));
	}
}
