/*
 * Swaps the LevelStem a ServerLevel is built from before the constructor uses it. Only the level
 * whose key equals SiftWorld.KEY gets the stem returned by SiftWorld.upgradeBiomes, and every
 * other level keeps its own stem.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftWorld;

import java.util.List;
import java.util.concurrent.Executor;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.CustomSpawner;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.ServerLevelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ServerLevel.class)
public class SiftBiomeMigrationMixin {
    @ModifyVariable(
            method = "<init>",
            at = @At("HEAD"),
            argsOnly = true)
    private static LevelStem sift$futureBiomes(
            LevelStem original, MinecraftServer server, Executor executor,
            LevelStorageSource.LevelStorageAccess access, ServerLevelData data,
            ResourceKey<Level> key, LevelStem stem, boolean debug, long seed,
            List<CustomSpawner> spawners, boolean tickTime) {
        // Because this runs at the head of the constructor, the stem returned here is the one the
        // rest of the constructor sees. The original stem is handed to the upgrade together with
        // the server's registry access.
        return key.equals(SiftWorld.KEY)
                ? SiftWorld.upgradeBiomes(original, server.registryAccess())
                : original;
    }
}
