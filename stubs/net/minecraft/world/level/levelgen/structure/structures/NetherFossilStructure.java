// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure.structures;

import com.mojang.serialization.MapCodec;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.levelgen.structure.*;

public class NetherFossilStructure extends Structure {
	public static final MapCodec<NetherFossilStructure> CODEC = simpleCodec(NetherFossilStructure::new);

	public NetherFossilStructure(StructureSettings settings) { super(settings); }
	public StructureType<?> type() { return StructureType.NETHER_FOSSIL; }

	protected Optional<GenerationStub> findGenerationPoint(GenerationContext c) {
		int x = c.chunkPos().getMinBlockX() + c.random().nextInt(16), z = c.chunkPos().getMinBlockZ() + c.random().nextInt(16);
		NoiseColumn column = c.chunkGenerator().getBaseColumn(x, z, c.heightAccessor(), c.randomState());
		// The height range is fixed here, while Minecraft reads it from the structure's height
		// field and stops at sea level.
		for (int y = 32 + c.random().nextInt(96); y > 32; y--)
			if (column.getBlock(y).isAir() && !column.getBlock(y - 1).isAir()) {
				BlockPos pos = new BlockPos(x, y, z);
				return Optional.of(new GenerationStub(pos, b -> NetherFossilPieces.addPieces(c.structureTemplateManager(), b, c.random(), pos)));
			}
		return Optional.empty();
	}
}
