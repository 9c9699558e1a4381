// Stand-in for Sodium.
package net.caffeinemc.mods.sodium.client.world;

import net.minecraft.world.level.BlockGetter;

public record LevelSlice(BlockGetter level) {
}
