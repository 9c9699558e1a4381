/*
 * In Sift levels, every ocean monument is placed from the chunk's corner at y 39 with a random
 * horizontal facing, and the vanilla biome and water search is skipped.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftWorld;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.structures.OceanMonumentPieces;
import net.minecraft.world.level.levelgen.structure.structures.OceanMonumentStructure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(OceanMonumentStructure.class)
public abstract class MonumentMixin {
	@Inject(method = "findGenerationPoint", at = @At("HEAD"), cancellable = true)
	private void siftOrigins$stranded(Structure.GenerationContext c, CallbackInfoReturnable<Optional<Structure.GenerationStub>> cir) {
		// Other levels fall through to the vanilla search.
		if (!SiftWorld.isSift(c)) return;
		// The building is anchored 29 blocks back on each axis, and the stub adds 29 again. For a
		// chunk at min x 160, the building x is 131 and the stub x is 160.
		int x = c.chunkPos().getMinBlockX() - 29;
		int z = c.chunkPos().getMinBlockZ() - 29;
		int y = 39;
		cir.setReturnValue(Optional.of(new Structure.GenerationStub(new BlockPos(x + 29, y, z + 29), b -> b.addPiece(
			new OceanMonumentPieces.MonumentBuilding(c.random(), x, z, Direction.Plane.HORIZONTAL.getRandomDirection(c.random()))))));
	}
}
