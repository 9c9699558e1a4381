// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

public class ServerLevelData {
	public long dayTime;
}
