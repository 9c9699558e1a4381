// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
	List<Holder<T>> contents();
	default Stream<Holder<T>> stream() { return contents().stream(); }
	default boolean contains(Holder<T> h) { return contents().contains(h); }
	default Iterator<Holder<T>> iterator() { return contents().iterator(); }
	@SafeVarargs static <T> HolderSet<T> direct(Holder<T>... hs) { List<Holder<T>> l = List.of(hs); return () -> l; }

	final class Named<T> implements HolderSet<T> {
		private final TagKey<T> key;
		final List<Holder<T>> contents = new ArrayList<>();
		Named(TagKey<T> key) { this.key = key; }
		public TagKey<T> key() { return key; }
		public List<Holder<T>> contents() { return contents; }
	}
}
