// Stand-in for Minecraft.
package net.minecraft.resources;

import com.mojang.serialization.Codec;

public final class Identifier {
	/**
	 * Decoding a malformed id throws here, while Minecraft's codec gives a failed result instead.
	 */
	public static final Codec<Identifier> CODEC = Codec.STRING.xmap(Identifier::parse, Identifier::toString);
	private final String namespace, path;
	private Identifier(String namespace, String path) {
		// Minecraft throws its own exception type for a bad id rather than
		// IllegalArgumentException.
		if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]*")) throw new IllegalArgumentException("Bad id " + namespace + ":" + path);
		this.namespace = namespace; this.path = path;
	}
	public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }
	public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }
	public static Identifier parse(String id) { int i = id.indexOf(':'); return i < 0 ? withDefaultNamespace(id) : new Identifier(i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1)); }
	public String getNamespace() { return namespace; }
	public String getPath() { return path; }
	public Identifier withPath(String path) { return new Identifier(namespace, path); }
	public String toString() { return namespace + ":" + path; }
	public boolean equals(Object o) { return o instanceof Identifier i && i.namespace.equals(namespace) && i.path.equals(path); }
	public int hashCode() { return toString().hashCode(); }
}
