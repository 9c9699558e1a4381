// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.*;
import net.minecraft.resources.Identifier;

public class StructureTemplateManager {
	private final Map<Identifier, StructureTemplate> templates = new HashMap<>();

	/**
	 * Loads no files, so templates start empty.
	 */
	public StructureTemplate getOrCreate(Identifier id) { return templates.computeIfAbsent(id, k -> new StructureTemplate()); }
}
