// Stand-in for Minecraft.
package net.minecraft.core;

/**
 * Has no lookup methods here, unlike Minecraft's HolderGetter.
 */
public interface HolderGetter<T> {
	interface Provider {}
}
