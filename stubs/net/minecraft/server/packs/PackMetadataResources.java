// Stand-in for Minecraft's PackMetadataResources.
package net.minecraft.server.packs;

import java.io.*;

import net.minecraft.server.packs.metadata.MetadataSectionType;
import net.minecraft.server.packs.resources.IoSupplier;

/**
 * An opened pack's location, root files and metadata sections.
 */
public interface PackMetadataResources extends AutoCloseable {
    PackLocationInfo location();

    IoSupplier<InputStream> getRootResource(String... pathSegments);

    <T> T getMetadataSection(MetadataSectionType<T> type) throws IOException;
}
