// Stand-in for Minecraft.
package net.minecraft.world.level.block.sounds;

public final class AmbientLeavesBlockSoundPlayer {
	private static final AmbientLeavesBlockSoundPlayer NONE = new AmbientLeavesBlockSoundPlayer();
	public static AmbientLeavesBlockSoundPlayer noAmbientSound() { return NONE; }
}
