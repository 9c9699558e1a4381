// Stand-in for Minecraft.
package net.minecraft.server.network;

import java.util.Optional;
import net.minecraft.network.chat.Component;

public record Filterable<T>(T raw, Optional<T> filtered) {
	public static <T> Filterable<T> passThrough(T value) { return new Filterable<>(value, Optional.empty()); }
	public static Filterable<Component> passThrough(Component value) { return new Filterable<>(value, Optional.empty()); }
}
