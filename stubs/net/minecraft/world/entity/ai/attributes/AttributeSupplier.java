// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.*;

public record AttributeSupplier(Map<Holder<Attribute>, Double> values) {
	/**
	 * Missing attributes fall back to their default here; Minecraft throws.
	 */
	public double base(Holder<Attribute> a) { return values.getOrDefault(a, a.value().defaultValue()); }
	public static Builder builder() { return new Builder(); }
	public static final class Builder {
		private final Map<Holder<Attribute>, Double> values = new HashMap<>();
		public Builder add(Holder<Attribute> a, double v) { values.put(a, v); return this; }
		public AttributeSupplier build() { return new AttributeSupplier(Map.copyOf(values)); }
	}
}
