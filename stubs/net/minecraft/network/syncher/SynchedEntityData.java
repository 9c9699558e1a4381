// Stand-in for Minecraft.
package net.minecraft.network.syncher;

import java.util.*;

public final class SynchedEntityData {
	private static final Map<Class<?>, Integer> COUNTS = new HashMap<>();
	private final Map<Integer, Object> values;
	private SynchedEntityData(Map<Integer, Object> values) { this.values = values; }
	public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
		int id = 0;
		for (Class<?> c = owner; c != null && id == 0; c = c.getSuperclass()) id = COUNTS.getOrDefault(c, 0);
		// No upper bound is checked on the id here; Minecraft throws once an id passes 254.
		COUNTS.put(owner, id + 1);
		return new EntityDataAccessor<>(id, serializer);
	}
	@SuppressWarnings("unchecked")
	public <T> T get(EntityDataAccessor<T> key) { if (!values.containsKey(key.id())) throw new IllegalArgumentException("Undefined data " + key.id()); return (T) values.get(key.id()); }
	public <T> void set(EntityDataAccessor<T> key, T value) { get(key); values.put(key.id(), value); }

	public static final class Builder {
		private final Map<Integer, Object> values = new HashMap<>();
		public Builder(Object entity) {}
		public <T> Builder define(EntityDataAccessor<T> key, T value) { if (values.putIfAbsent(key.id(), value) != null) throw new IllegalArgumentException("Duplicate data id " + key.id()); return this; }
		public SynchedEntityData build() { return new SynchedEntityData(values); }
	}
}
