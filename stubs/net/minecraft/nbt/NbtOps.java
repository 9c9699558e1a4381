// Stand-in for Minecraft.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;
import java.util.*;

public final class NbtOps implements DynamicOps<Tag> {
	public static final NbtOps INSTANCE = new NbtOps();
	public Tag fromJava(Object v) {
		if (v instanceof Map<?, ?> m) { CompoundTag c = new CompoundTag(); m.forEach((k, x) -> c.put((String) k, fromJava(x))); return c; }
		if (v instanceof List<?> l) { ListTag t = new ListTag(); l.forEach(x -> t.add(fromJava(x))); return t; }
		if (v instanceof Boolean b) return new NumericTag((byte) (b ? 1 : 0));
		return v instanceof Number n ? new NumericTag(n) : new StringTag(String.valueOf(v));
	}
	public Object toJava(Tag t) {
		if (t instanceof CompoundTag c) { Map<String, Object> m = new LinkedHashMap<>(); c.tags.forEach((k, x) -> m.put(k, toJava(x))); return m; }
		if (t instanceof ListTag l) return l.stream().map(this::toJava).toList();
		return t instanceof NumericTag n ? n.value() : t instanceof StringTag s ? s.value() : null;
	}
}
