// Stand-in for Minecraft.
package net.minecraft.client.model.geom;

import java.util.*;

public final class ModelPart {
	public float x, y, z, xRot, yRot, zRot;
	private final Map<String, ModelPart> children;
	private final PartPose initial;
	public ModelPart(Map<String, ModelPart> children, PartPose initial) { this.children = children; this.initial = initial; resetPose(); }
	/**
	 * A missing child throws NullPointerException here, unlike Minecraft's NoSuchElementException.
	 */
	public ModelPart getChild(String name) { return Objects.requireNonNull(children.get(name), name); }
	public void resetPose() {
		PartPose p = initial; x = p.x(); y = p.y(); z = p.z(); xRot = p.xRot(); yRot = p.yRot(); zRot = p.zRot();
		children.values().forEach(ModelPart::resetPose);
	}
}
