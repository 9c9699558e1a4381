/*
 * Keeps sky-light source columns consistent with the Sift's transparent blocks. In update and
 * findLowestSourceBelow, block reads see those blocks as air. When shadowless islands are enabled,
 * a lowest source at y 208 or higher is recomputed by scanning the whole column. Both hooks use
 * sift$isSift to decide whether a chunk belongs to the Sift.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftConfig;
import dev.lorlarix.sift.SiftIslandLight;
import dev.lorlarix.sift.SiftWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.lighting.ChunkSkyLightSources;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Sky-light sources in the Sift skip blocks SiftIslandLight counts as transparent. */
@Mixin(ChunkSkyLightSources.class)
public abstract class IslandSkySourcesMixin {
	@Shadow
	private static boolean isEdgeOccluded(BlockState above, BlockState below) {
		// This body never runs, because Mixin binds calls to the target class's own
		// isEdgeOccluded.
		throw new AssertionError();
	}

	/** Loaded chunks ask their level; chunks still generating are judged by their biome's namespace. */
	@Unique
	private static boolean sift$isSift(ChunkAccess chunk) {
		// The biome is sampled at quart coordinates chunk x*4 and z*4, which is the chunk's corner
		// column, at quart y 32 (block y 128). A biome without a key counts as not Sift.
		return chunk instanceof LevelChunk c
			? SiftWorld.isSift(c.getLevel())
			: chunk.getNoiseBiome(chunk.getPos().x() * 4, 32, chunk.getPos().z() * 4)
				.unwrapKey()
				.map(k -> k.identifier().getNamespace().equals("the_sift"))
				.orElse(false);
	}

	/** @reason Read transparent Sift blocks as air while building sky source sections. */
	@Redirect(method = {"update", "findLowestSourceBelow"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/BlockGetter;getBlockState(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/level/block/state/BlockState;"))
	private BlockState sift$read(BlockGetter getter, BlockPos pos) {
		BlockState state = getter.getBlockState(pos);
		// A Level is asked directly and a chunk goes through sift$isSift; any other getter counts
		// as not Sift.
		boolean sift = getter instanceof Level l
			? SiftWorld.isSift(l)
			: getter instanceof ChunkAccess c && sift$isSift(c);
		return sift && SiftIslandLight.transparent(pos, state)
			? Blocks.AIR.defaultBlockState()
			: state;
	}

	/** @reason With shadowless islands on, recompute a high lowest source while ignoring transparent blocks. */
	@Inject(method = "findLowestSourceY", at = @At("RETURN"), cancellable = true)
	private void sift$source(ChunkAccess chunk, int section, int x, int z, CallbackInfoReturnable<Integer> cir) {
		// Only high results are redone: 250 is rescanned, while 100 is returned as computed. The
		// config test runs before the costlier chunk test.
		if (!SiftConfig.CURRENT.shadowlessIslands || cir.getReturnValue() < 208)
			return;
		if (!sift$isSift(chunk)) return;
		// x and z are column offsets within the chunk, turned into world coordinates for BlockPos.
		int wx = chunk.getPos().getMinBlockX() + x;
		int wz = chunk.getPos().getMinBlockZ() + z;
		// Starts as air so the topmost block is compared against open sky.
		BlockState above = Blocks.AIR.defaultBlockState();
		for (int y = chunk.getMaxY() - 1; y >= chunk.getMinY(); y--) {
			BlockPos pos = new BlockPos(wx, y, wz);
			BlockState state = chunk.getBlockState(pos);
			if (SiftIslandLight.transparent(pos, state))
				state = Blocks.AIR.defaultBlockState();
			// The first occluded edge found going down fixes the source just above it; for
			// example, solid at 215 under air at 216 returns 216.
			if (isEdgeOccluded(above, state)) {
				cir.setReturnValue(y + 1);
				return;
			}
			above = state;
		}
		// If no edge in the column occludes, the source is one below the column's bottom.
		cir.setReturnValue(chunk.getMinY() - 1);
	}
}
