// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.*;

public final class CompoundTag implements Tag {
	final Map<String, Tag> tags = new LinkedHashMap<>();
	public CompoundTag copy() { CompoundTag c = new CompoundTag(); tags.forEach((k, v) -> c.tags.put(k, v.copy())); return c; }
	public Tag put(String key, Tag tag) { return tags.put(key, tag); }
	public Tag get(String key) { return tags.get(key); }
	public boolean contains(String key) { return tags.containsKey(key); }
	public void putInt(String key, int v) { put(key, new NumericTag(v)); }
	public void putBoolean(String key, boolean v) { put(key, new NumericTag((byte) (v ? 1 : 0))); }
	public void putString(String key, String v) { put(key, new StringTag(v)); }
	public Optional<Number> number(String key) { return get(key) instanceof NumericTag n ? Optional.of(n.value()) : Optional.empty(); }
	public Optional<Integer> getInt(String key) { return number(key).map(Number::intValue); }
	public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
	public int hashCode() { return tags.hashCode(); }
	public String toString() { return tags.toString(); }
}
