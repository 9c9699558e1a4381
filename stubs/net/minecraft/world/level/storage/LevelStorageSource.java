// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import java.nio.file.Path;

public class LevelStorageSource {
	public record LevelStorageAccess(Path root) {}
}
