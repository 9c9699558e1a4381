/*
 * In Sift levels, each nether fossil is put at block 8,8 of its chunk. Its height is the highest
 * air-over-non-air boundary between y 72 and 12 in the generator's base column, or y 32 when there
 * is none.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftWorld;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.structures.NetherFossilPieces;
import net.minecraft.world.level.levelgen.structure.structures.NetherFossilStructure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(NetherFossilStructure.class)
public abstract class NetherFossilMixin {
	@Inject(method = "findGenerationPoint", at = @At("HEAD"), cancellable = true)
	private void siftOrigins$fossil(Structure.GenerationContext c, CallbackInfoReturnable<Optional<Structure.GenerationStub>> cir) {
		if (!SiftWorld.isSift(c)) return;
		int x = c.chunkPos().getMinBlockX() + 8;
		int z = c.chunkPos().getMinBlockZ() + 8;
		// The base column is the generator's noise terrain, read before the chunk's blocks exist.
		NoiseColumn column = c.chunkGenerator().getBaseColumn(x, z, c.heightAccessor(), c.randomState());
		int y = 32;
		// The scan goes downward, so the first hit is the highest surface in range. For example,
		// air at 40 over stone at 39 gives y 40 unless a boundary higher up exists. The lowest
		// check reads y 11.
		for (int scan = 72; scan >= 12; scan--)
			if (column.getBlock(scan).isAir() && !column.getBlock(scan - 1).isAir()) {
				y = scan;
				break;
			}
		BlockPos pos = new BlockPos(x, y, z);
		// The pieces are built from the same pos as the stub, so the fossil template sits at the
		// chosen height.
		cir.setReturnValue(Optional.of(new Structure.GenerationStub(pos, b -> NetherFossilPieces.addPieces(
			c.structureTemplateManager(), b, c.random(), pos))));
	}
}
