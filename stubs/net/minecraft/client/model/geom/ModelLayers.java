// Stand-in for Minecraft.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public class ModelLayers {
	public static final Identifier WIND_CHARGE = Identifier.withDefaultNamespace("wind_charge");
}
