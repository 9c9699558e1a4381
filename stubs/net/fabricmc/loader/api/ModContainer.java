// Stand-in for Fabric Loader.
package net.fabricmc.loader.api;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

public record ModContainer(String id, Path root) {
	public record Metadata(String getId) {}

	public Metadata getMetadata() { return new Metadata(id); }

	public Optional<Path> findPath(String file) {
		return root == null ? Optional.empty() : Optional.of(root.resolve(file)).filter(Files::exists);
	}
}
