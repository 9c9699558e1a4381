// Stand-in for Sodium.
package net.caffeinemc.mods.sodium.client.model.color;

public interface ColorProvider<T> {
}
