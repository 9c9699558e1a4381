// Stand-in for Minecraft.
package net.minecraft.server;

import java.util.*;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public class ServerAdvancementManager {
	private final Map<Identifier, AdvancementHolder> byId = new LinkedHashMap<>();

	void add(AdvancementHolder a) { byId.put(a.id(), a); }
	public AdvancementHolder get(Identifier id) { return byId.get(id); }
	public Collection<AdvancementHolder> getAllAdvancements() { return byId.values(); }
}
