// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import java.util.*;
import net.minecraft.world.level.saveddata.*;

public class DimensionDataStorage {
	private final Map<SavedDataType<?>, SavedData> loaded = new LinkedHashMap<>();

	/**
	 * Never reads saved files and only constructs.
	 */
	@SuppressWarnings("unchecked")
	public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) { return (T) loaded.computeIfAbsent(type, t -> type.constructor().get()); }
}
