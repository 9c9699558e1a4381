// Stand-in for Minecraft.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
	private final Identifier registry, id;
	private ResourceKey(Identifier registry, Identifier id) { this.registry = registry; this.id = id; }
	public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier id) { return new ResourceKey<>(registry.id, id); }
	public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier id) { return new ResourceKey<>(Identifier.withDefaultNamespace("root"), id); }
	public Identifier identifier() { return id; }
	public boolean equals(Object o) { return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.id.equals(id); }
	public int hashCode() { return registry.hashCode() * 31 + id.hashCode(); }
	public String toString() { return "ResourceKey[" + registry + " / " + id + "]"; }
}
