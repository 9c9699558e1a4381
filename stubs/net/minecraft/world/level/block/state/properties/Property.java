// Stand-in for Minecraft.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

/**
 * Equality is by identity here, whereas Minecraft's Property compares by name and value class.
 */
public abstract class Property<T extends Comparable<T>> {
	private final String name;
	private final List<T> values;
	protected Property(String name, List<T> values) { this.name = name; this.values = List.copyOf(values); }
	public String getName() { return name; }
	public List<T> getPossibleValues() { return values; }
	public String getName(T value) { return value.toString().toLowerCase(Locale.ROOT); }
	public Optional<T> getValue(String s) { return values.stream().filter(v -> getName(v).equals(s)).findFirst(); }
	public String toString() { return name; }
}
