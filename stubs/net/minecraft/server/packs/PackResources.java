// Stand-in for Minecraft's PackResources: an opened pack's files.
package net.minecraft.server.packs;

import java.io.*;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources extends AutoCloseable {
    IoSupplier<InputStream> getResource(PackType type, Identifier id);

    Set<String> getNamespaces(PackType type) throws IOException;
}
