// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure.structures;

import com.mojang.serialization.MapCodec;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

// The jigsaw village, plainly: three farm plots side by side at the surface of the chunk's middle.
public class JigsawStructure extends Structure {
	public static final MapCodec<JigsawStructure> CODEC = simpleCodec(JigsawStructure::new);

	public JigsawStructure(StructureSettings settings) { super(settings); }
	public StructureType<?> type() { return StructureType.JIGSAW; }

	protected Optional<GenerationStub> findGenerationPoint(GenerationContext c) {
		int x = c.chunkPos().getMinBlockX() + 8, z = c.chunkPos().getMinBlockZ() + 8;
		BlockPos start = new BlockPos(x, c.chunkGenerator().getBaseHeight(x, z, c.heightAccessor(), c.randomState()) - 1, z);
		StructureTemplate farm = c.structureTemplateManager().getOrCreate(Identifier.withDefaultNamespace("village/plains/houses/plains_small_farm_1"));
		// a template nobody loaded gets a plain farm: a log frame round farmland, a water channel down its middle, crops on the farmland
		if (farm.blocks.isEmpty()) for (int i = 0; i < 7 * 9; i++) {
			int a = i % 7, b = i / 7;
			Block ground = a % 6 == 0 || b % 8 == 0 ? Blocks.OAK_LOG : a == 3 ? Blocks.WATER : Blocks.FARMLAND;
			farm.blocks.add(new StructureTemplate.StructureBlockInfo(new BlockPos(a, 0, b), ground.defaultBlockState(), null));
			if (ground == Blocks.FARMLAND) farm.blocks.add(new StructureTemplate.StructureBlockInfo(new BlockPos(a, 1, b), (a < 3 ? Blocks.WHEAT : Blocks.CARROTS).defaultBlockState(), null));
		}
		return Optional.of(new GenerationStub(start, b -> { for (int i = -1; i <= 1; i++) b.addPiece(new PoolElementStructurePiece(farm, start.offset(i * 7 - 3, 0, -4))); }));
	}
}
