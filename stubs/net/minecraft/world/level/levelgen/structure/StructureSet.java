// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.ChunkPos;

public record StructureSet(List<StructureSelectionEntry> structures, Placement placement) {
	public record StructureSelectionEntry(Holder<Structure> structure, int weight) {}
	public record Placement(int spacing, int separation, int salt, float frequency, BlockPos locateOffset) {
		// where locating answers: the chunk's lowest corner at y 0, moved by the offset
		public BlockPos getLocatePos(ChunkPos c) { return new BlockPos(c.getMinBlockX(), 0, c.getMinBlockZ()).offset(locateOffset); }
	}

	/**
	 * Reads no placement type and lets separation and salt default to 0, whereas Minecraft's
	 * random_spread placement requires both and checks that separation is below spacing.
	 */
	public static final Codec<StructureSet> CODEC = RecordCodecBuilder.create(i -> i.group(
		RecordCodecBuilder.<StructureSelectionEntry>create(e -> e.group(
			RegistryAccess.holderCodec(Registries.STRUCTURE).fieldOf("structure").forGetter(StructureSelectionEntry::structure),
			Codec.INT.optionalFieldOf("weight", 1).forGetter(StructureSelectionEntry::weight)).apply(e, StructureSelectionEntry::new)).listOf().fieldOf("structures").forGetter(StructureSet::structures),
		RecordCodecBuilder.<Placement>create(p -> p.group(
			Codec.INT.fieldOf("spacing").forGetter(Placement::spacing),
			Codec.INT.optionalFieldOf("separation", 0).forGetter(Placement::separation),
			Codec.INT.optionalFieldOf("salt", 0).forGetter(Placement::salt),
			Codec.FLOAT.optionalFieldOf("frequency", 1f).forGetter(Placement::frequency),
			BlockPos.CODEC.optionalFieldOf("locate_offset", BlockPos.ZERO).forGetter(Placement::locateOffset)).apply(p, Placement::new)).fieldOf("placement").forGetter(StructureSet::placement)).apply(i, StructureSet::new));

	public Holder<Structure> pick(Random random) {
		int w = random.nextInt(structures.stream().mapToInt(StructureSelectionEntry::weight).sum());
		for (StructureSelectionEntry e : structures) if ((w -= e.weight) < 0) return e.structure;
		throw new IllegalStateException();
	}
}
