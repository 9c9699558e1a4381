// Stand-in for Minecraft.
package net.minecraft.client.model.object.projectile;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class WindChargeModel extends EntityModel<EntityRenderState> {
	public WindChargeModel(ModelPart root) { super(root); }
	/**
	 * An empty mesh; Minecraft's defines the charge's parts.
	 */
	public static LayerDefinition createBodyLayer() { return LayerDefinition.create(new MeshDefinition(), 64, 32); }
}
