// Stand-in for Minecraft.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public record LayerDefinition(MeshDefinition mesh, int textureWidth, int textureHeight) {
	public static LayerDefinition create(MeshDefinition mesh, int w, int h) { return new LayerDefinition(mesh, w, h); }
	/**
	 * Texture size is unused here, unlike Minecraft's baking.
	 */
	public ModelPart bakeRoot() { return mesh.getRoot().bake(); }
}
