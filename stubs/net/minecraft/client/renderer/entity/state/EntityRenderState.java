// Stand-in for Minecraft.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
	public float ageInTicks;
	public int lightCoords;
	public int outlineColor;
}
