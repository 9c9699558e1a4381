// Stand-in for Fabric API.
package net.fabricmc.fabric.api.resource.v1;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.fabricmc.fabric.api.resource.v1.pack.PackActivationType;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.resources.Identifier;

public final class ResourceLoader {
	private record Pack(Identifier id, Path root, PackActivationType type) {}

	private static final List<Pack> PACKS = new ArrayList<>();

	public static boolean registerBuiltinPack(Identifier id, ModContainer mod, PackActivationType type) {
		Optional<Path> root = mod.findPath("resourcepacks/" + id.getPath());
		root.ifPresent(p -> PACKS.add(new Pack(id, p, type)));
		return root.isPresent();
	}

	/**
	 * This list leaves out DEFAULT_ENABLED packs, which the game still enables by default.
	 */
	public static List<Path> enabledPacks() { return PACKS.stream().filter(p -> p.type == PackActivationType.ALWAYS_ENABLED).map(Pack::root).toList(); }
}
