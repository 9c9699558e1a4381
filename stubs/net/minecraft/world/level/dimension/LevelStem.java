// Stand-in for Minecraft.
package net.minecraft.world.level.dimension;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * The type is a bare identifier here, whereas Minecraft's is a dimension type holder.
 */
public record LevelStem(Identifier type, ChunkGenerator generator) {
	public static final Codec<LevelStem> CODEC = RecordCodecBuilder.create(i -> i.group(
		Identifier.CODEC.fieldOf("type").forGetter(LevelStem::type),
		ChunkGenerator.CODEC.fieldOf("generator").forGetter(LevelStem::generator)).apply(i, LevelStem::new));
}
