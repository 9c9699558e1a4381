// Stand-in for Minecraft.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
	public static RenderType breezeWind(Identifier texture, float u, float v) { return new RenderType("breeze_wind", texture, u, v); }
	public static RenderType entityCutout(Identifier texture) { return new RenderType("entity_cutout", texture, 0, 0); }
}
