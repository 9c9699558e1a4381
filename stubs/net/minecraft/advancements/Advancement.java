// Stand-in for Minecraft.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import net.minecraft.resources.Identifier;

public record Advancement(Optional<Identifier> parent, List<String> criteria, List<Identifier> recipes) {
	/**
	 * Criteria keep only their names, each written as an impossible trigger; Minecraft keeps each
	 * criterion's own trigger and conditions.
	 */
	@SuppressWarnings("unchecked")
	private static final Codec<List<String>> CRITERIA = Codec.of(l -> { Map<String, Object> m = new LinkedHashMap<>(); l.forEach(c -> m.put(c, Map.of("trigger", "minecraft:impossible"))); return m; }, d -> List.copyOf(((Map<String, ?>) d).keySet()));
	private static final Codec<List<Identifier>> RECIPES = RecordCodecBuilder.create(i -> i.group(Identifier.CODEC.listOf().optionalFieldOf("recipes", List.of()).forGetter(l -> l)).apply(i, l -> l));
	public static final Codec<Advancement> CODEC = RecordCodecBuilder.create(i -> i.group(
		Identifier.CODEC.optionalFieldOf("parent").forGetter(Advancement::parent),
		CRITERIA.fieldOf("criteria").forGetter(Advancement::criteria),
		RECIPES.optionalFieldOf("rewards", List.of()).forGetter(Advancement::recipes)).apply(i, Advancement::new));
}
