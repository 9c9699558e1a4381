// Stand-in for Minecraft.
package net.minecraft.world.level.biome;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.*;

public record MobSpawnSettings(Map<String, List<SpawnerData>> spawners) {
	public record SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {}
	static final Codec<List<SpawnerData>> LIST = RecordCodecBuilder.<SpawnerData>create(i -> i.group(BuiltInRegistries.ENTITY_TYPE.byNameCodec().fieldOf("type").forGetter(SpawnerData::type),
		Codec.INT.fieldOf("weight").forGetter(SpawnerData::weight), Codec.INT.fieldOf("minCount").forGetter(SpawnerData::minCount),
		Codec.INT.fieldOf("maxCount").forGetter(SpawnerData::maxCount)).apply(i, SpawnerData::new)).listOf();
	/**
	 * Only the spawners map is read; Minecraft's settings also carry creature_spawn_probability
	 * and spawn_costs.
	 */
	static final MapCodec<MobSpawnSettings> CODEC = Codec.<MobSpawnSettings>of(s -> s.spawners.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, e -> LIST.write(e.getValue()))),
		d -> new MobSpawnSettings(((Map<?, ?>) d).entrySet().stream().collect(Collectors.toMap(e -> (String) e.getKey(), e -> LIST.read(e.getValue()))))).fieldOf("spawners");

	public List<SpawnerData> getMobs(MobCategory c) { return spawners.getOrDefault(c.name().toLowerCase(), List.of()); }
}
