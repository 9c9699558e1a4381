// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;

public record StructureSet(List<StructureSelectionEntry> structures, Placement placement) {
	public record StructureSelectionEntry(Holder<Structure> structure, int weight) {}
	public record Placement(int spacing, int separation, int salt) {}

	public static final Codec<StructureSet> CODEC = RecordCodecBuilder.create(i -> i.group(
		RecordCodecBuilder.<StructureSelectionEntry>create(e -> e.group(
			RegistryAccess.holderCodec(Registries.STRUCTURE).fieldOf("structure").forGetter(StructureSelectionEntry::structure),
			Codec.INT.optionalFieldOf("weight", 1).forGetter(StructureSelectionEntry::weight)).apply(e, StructureSelectionEntry::new)).listOf().fieldOf("structures").forGetter(StructureSet::structures),
		RecordCodecBuilder.<Placement>create(p -> p.group(
			Codec.INT.fieldOf("spacing").forGetter(Placement::spacing),
			Codec.INT.optionalFieldOf("separation", 0).forGetter(Placement::separation),
			Codec.INT.optionalFieldOf("salt", 0).forGetter(Placement::salt)).apply(p, Placement::new)).fieldOf("placement").forGetter(StructureSet::placement)).apply(i, StructureSet::new));

	public Holder<Structure> pick(Random random) {
		int w = random.nextInt(structures.stream().mapToInt(StructureSelectionEntry::weight).sum());
		for (StructureSelectionEntry e : structures) if ((w -= e.weight) < 0) return e.structure;
		throw new IllegalStateException();
	}
}
