// Stand-in for Minecraft.
package net.minecraft.core;

import com.mojang.serialization.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

/**
 * Registration works at any time here, because this class never freezes; Minecraft's registries
 * throw on registration once frozen.
 */
public class Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
	private final Map<TagKey<T>, HolderSet.Named<T>> tags = new HashMap<>();
	public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
	public ResourceKey<? extends Registry<T>> key() { return key; }
	public static <V, T extends V> T register(Registry<V> r, Identifier id, T v) { return register(r, ResourceKey.create(r.key, id), v); }
	public static <V, T extends V> T register(Registry<V> r, ResourceKey<V> k, T v) { r.registerForHolder(k, v); return v; }
	public static <T> Holder.Reference<T> registerForHolder(Registry<T> r, Identifier id, T v) { return r.registerForHolder(ResourceKey.create(r.key, id), v); }
	public Holder.Reference<T> registerForHolder(ResourceKey<T> k, T v) {
		Holder.Reference<T> h = reference(k);
		if (h.value != null) throw new IllegalStateException("Duplicate " + k);
		h.value = v; byValue.put(v, h); return h;
	}
	// The holder of a key, made unbound if new; registering binds it (data holders may be named before they load).
	public Holder.Reference<T> reference(ResourceKey<T> k) { return byId.computeIfAbsent(k.identifier(), i -> new Holder.Reference<>(k)); }
	public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)).filter(Holder.Reference::isBound); }
	public Optional<Holder.Reference<T>> get(ResourceKey<T> k) { return get(k.identifier()); }
	public Holder<T> getOrThrow(ResourceKey<T> k) { return get(k).orElseThrow(() -> new IllegalStateException("Missing " + k)); }
	/**
	 * An unknown id gives null here for every registry, while Minecraft's defaulted registries,
	 * such as blocks and items, give their default entry instead.
	 */
	public T getValue(Identifier id) { return get(id).map(Holder::value).orElse(null); }
	public boolean containsKey(Identifier id) { return get(id).isPresent(); }
	public Identifier getKey(T v) { return getResourceKey(v).map(ResourceKey::identifier).orElse(null); }
	public Optional<ResourceKey<T>> getResourceKey(T v) { return Optional.ofNullable(byValue.get(v)).map(Holder.Reference::key); }
	public Holder<T> wrapAsHolder(T v) { Holder<T> h = byValue.get(v); return h != null ? h : Holder.direct(v); }
	public Stream<Holder.Reference<T>> listElements() { return byId.values().stream().filter(Holder.Reference::isBound); }
	public Stream<T> stream() { return listElements().map(Holder::value); }
	public Optional<HolderSet.Named<T>> get(TagKey<T> t) { return Optional.ofNullable(tags.get(t)); }
	public HolderSet.Named<T> getOrThrow(TagKey<T> t) { return get(t).orElseThrow(() -> new IllegalStateException("Missing " + t)); }
	// A tag's set, bound when the tags load (data may name it before).
	public HolderSet.Named<T> getOrCreateTag(TagKey<T> t) { return tags.computeIfAbsent(t, HolderSet.Named::new); }
	public void bindTag(TagKey<T> t, List<Holder<T>> holders) {
		HolderSet.Named<T> s = getOrCreateTag(t);
		s.contents.forEach(h -> { if (h instanceof Holder.Reference<T> r) r.tags.remove(t); });
		s.contents.clear();
		s.contents.addAll(holders);
		holders.forEach(h -> { if (h instanceof Holder.Reference<T> r) r.tags.add(t); });
	}
	public Codec<T> byNameCodec() { return Identifier.CODEC.comapFlatMap(id -> containsKey(id) ? DataResult.success(getValue(id)) : DataResult.error(() -> "Unknown " + id), this::getKey); }
}
