// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
	T value();
	default Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
	default boolean is(TagKey<T> tag) { return false; }
	default boolean is(ResourceKey<T> key) { return unwrapKey().filter(key::equals).isPresent(); }
	default String getRegisteredName() { return unwrapKey().map(k -> k.identifier().toString()).orElse("[unregistered]"); }
	static <T> Holder<T> direct(T value) { return () -> value; }

	final class Reference<T> implements Holder<T> {
		private final ResourceKey<T> key;
		T value;
		/**
		 * Tags start as an empty set here, so asking a reference for a tag before the tags load
		 * gives false; Minecraft throws until a reference's tags are bound.
		 */
		final Set<TagKey<T>> tags = new HashSet<>();
		Reference(ResourceKey<T> key) { this.key = key; }
		public ResourceKey<T> key() { return key; }
		public boolean isBound() { return value != null; }
		public T value() { if (value == null) throw new IllegalStateException("Unbound " + key); return value; }
		public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
		public boolean is(TagKey<T> tag) { return tags.contains(tag); }
	}
}
