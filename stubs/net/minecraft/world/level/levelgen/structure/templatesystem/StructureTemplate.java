// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.storage.ValueInput;

// Blocks at positions relative to the template's corner.
public class StructureTemplate {
	public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {}
	public final List<StructureBlockInfo> blocks = new ArrayList<>();

	/**
	 * The box spans the listed blocks, or one block at pos if there are none, while Minecraft uses
	 * the template's stored size.
	 */
	public BoundingBox getBoundingBox(BlockPos pos) {
		return blocks.stream().map(b -> new BoundingBox(b.pos().getX(), b.pos().getY(), b.pos().getZ(), b.pos().getX(), b.pos().getY(), b.pos().getZ()))
			.reduce(BoundingBox::encapsulate).orElse(new BoundingBox(0, 0, 0, 0, 0, 0)).moved(pos.getX(), pos.getY(), pos.getZ());
	}

	public boolean placeInWorld(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
		List<StructureBlockInfo> infos = new ArrayList<>();
		for (StructureBlockInfo b : blocks) infos.add(new StructureBlockInfo(b.pos().offset(pos), b.state(), b.nbt()));
		for (StructureBlockInfo b : processBlockInfos(level, pos, pivot, settings, infos))
			if (level.setBlock(b.pos(), b.state(), flags) && b.nbt() != null && level.getBlockEntity(b.pos()) instanceof BlockEntity be) be.loadWithComponents(new ValueInput(b.nbt()));
		return !blocks.isEmpty();
	}

	public static List<StructureBlockInfo> processBlockInfos(ServerLevelAccessor level, BlockPos origin, BlockPos pivot, StructurePlaceSettings settings, List<StructureBlockInfo> infos) {
		// This only clips to the box, while Minecraft also runs the settings' processors here.
		return infos.stream().filter(b -> settings.getBoundingBox() == null || settings.getBoundingBox().isInside(b.pos())).toList();
	}
}
