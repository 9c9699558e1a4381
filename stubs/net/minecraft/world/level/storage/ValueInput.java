// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.nbt.*;

public class ValueInput {
	protected final CompoundTag tag;
	public ValueInput(CompoundTag tag) { this.tag = tag; }
	/**
	 * Parse failures give empty silently, while Minecraft's reports them to the problem reporter.
	 */
	public <T> Optional<T> read(String key, Codec<T> codec) { return tag.contains(key) ? codec.parse(NbtOps.INSTANCE, tag.get(key)).result() : Optional.empty(); }
	public List<ValueInput> childrenListOrEmpty(String key) { return tag.get(key) instanceof ListTag l ? l.stream().map(t -> new ValueInput((CompoundTag) t)).toList() : List.of(); }
	public boolean getBooleanOr(String key, boolean or) { return tag.number(key).map(n -> n.intValue() != 0).orElse(or); }
	public int getIntOr(String key, int or) { return tag.number(key).map(Number::intValue).orElse(or); }
	public String getStringOr(String key, String or) { return tag.get(key) instanceof StringTag s ? s.value() : or; }
}
