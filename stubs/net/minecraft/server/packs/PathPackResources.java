// Stand-in for Minecraft's PathPackResources: a folder's assets.
package net.minecraft.server.packs;

import java.io.*;
import java.nio.file.*;
import java.util.Set;
import java.util.stream.*;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.IoSupplier;

public record PathPackResources(PackLocationInfo location, Path root) implements PackResources {
    @Override
    public IoSupplier<InputStream> getResource(PackType type, Identifier id) {
        Path file = root.resolve(type.getDirectory() + "/" + id.namespace() + "/" + id.path());
        return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
    }

    @Override
    public Set<String> getNamespaces(PackType type) throws IOException {
        // A pack with no assets folder throws here, where Minecraft's version gives no namespaces.
        try (Stream<Path> entries = Files.list(root.resolve(type.getDirectory()))) {
            return entries.map(entry -> entry.getFileName().toString()).collect(Collectors.toSet());
        }
    }

    @Override
    public void close() {
    }
}
