// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructurePlaceSettings {
	private BoundingBox boundingBox;

	public StructurePlaceSettings setBoundingBox(BoundingBox box) { boundingBox = box; return this; }
	public BoundingBox getBoundingBox() { return boundingBox; }
}
