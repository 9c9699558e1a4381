// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
	private final Block owner;
	private final Map<String, Property<?>> properties = new LinkedHashMap<>();
	private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
	public StateDefinition(Block owner, Builder<O, S> builder) {
		this.owner = owner;
		for (Property<?> p : builder.properties) properties.put(p.getName(), p);
	}
	@SuppressWarnings("unchecked")
	public S any() {
		Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
		for (Property<?> p : properties.values()) values.put(p, p.getPossibleValues().get(0));
		return (S) state(values);
	}
	public Property<?> getProperty(String name) { return properties.get(name); }
	BlockState state(Map<Property<?>, Comparable<?>> values) { return states.computeIfAbsent(values, v -> new BlockState(owner, Collections.unmodifiableMap(new LinkedHashMap<>(v)))); }

	public static final class Builder<O, S> {
		final List<Property<?>> properties = new ArrayList<>();
		/**
		 * Duplicate names pass silently, and the later property replaces the earlier one in the
		 * constructor, whereas Minecraft's builder throws IllegalArgumentException.
		 */
		public Builder<O, S> add(Property<?>... ps) { properties.addAll(List.of(ps)); return this; }
	}
}
