// Stand-in for Minecraft.
package net.minecraft.client.model.geom.builders;

import java.util.*;
import net.minecraft.client.model.geom.*;

public record PartDefinition(CubeListBuilder cubes, PartPose pose, Map<String, PartDefinition> children) {
	public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
		PartDefinition child = new PartDefinition(cubes, pose, new LinkedHashMap<>()); children.put(name, child); return child;
	}
	/**
	 * Drops the cubes; Minecraft bakes them into the part.
	 */
	ModelPart bake() {
		Map<String, ModelPart> parts = new LinkedHashMap<>(); children.forEach((n, c) -> parts.put(n, c.bake()));
		return new ModelPart(parts, pose);
	}
}
