// Stand-in for Minecraft.
package net.minecraft.world.item;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;

public record JukeboxSong(Identifier soundEvent, Component description, float lengthInSeconds, int comparatorOutput) {
	/**
	 * Takes description as a translation key string, while Minecraft decodes a full text
	 * component.
	 */
	public static final Codec<Component> TEXT = Codec.STRING.xmap(Component::translatable, Component::getString);
	public static final Codec<JukeboxSong> CODEC = RecordCodecBuilder.create(i -> i.group(
		Identifier.CODEC.fieldOf("sound_event").forGetter(JukeboxSong::soundEvent),
		TEXT.fieldOf("description").forGetter(JukeboxSong::description),
		Codec.FLOAT.fieldOf("length_in_seconds").forGetter(JukeboxSong::lengthInSeconds),
		Codec.INT.optionalFieldOf("comparator_output", 0).forGetter(JukeboxSong::comparatorOutput)).apply(i, JukeboxSong::new));
}
