// Stand-in for Minecraft.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T, ?> create(Context context);
	record Context(Map<Identifier, LayerDefinition> layers) {
		public ModelPart bakeLayer(Identifier layer) { return layers.get(layer).bakeRoot(); }
	}
}
