// Stand-in for Minecraft.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

// The built-in registries and the given data ones; `current` is where holder codecs look (the server sets it).
public class RegistryAccess implements HolderGetter.Provider {
	public static RegistryAccess current = new RegistryAccess(List.of());
	private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();
	public RegistryAccess(Collection<? extends Registry<?>> data) { data.forEach(r -> registries.put(r.key(), r)); }
	@SuppressWarnings("unchecked")
	public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
		Registry<?> r = registries.getOrDefault(key, BuiltInRegistries.registry(key));
		if (r == null) throw new IllegalStateException("Missing registry " + key);
		return (Registry<T>) r;
	}
	public static <T> Codec<Holder<T>> holderCodec(ResourceKey<? extends Registry<T>> key) {
		// An id that is not registered decodes to an unbound reference here rather than failing;
		// Minecraft's holder codecs give an error for an element that is not in the registry.
		return Identifier.CODEC.xmap(id -> current.<T>lookupOrThrow(key).reference(ResourceKey.create(key, id)), h -> h.unwrapKey().orElseThrow().identifier());
	}
}
