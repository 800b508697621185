// Stand-in for Minecraft's Pack.
package net.minecraft.server.packs.repository;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.*;
import net.minecraft.world.flag.FeatureFlagSet;

public record Pack(PackLocationInfo location, ResourcesSupplier resources, Metadata metadata, PackSelectionConfig selection) {
    public String getId() {
        return location.id();
    }

    public PackMetadataResources openMetadata() {
        return resources.openMetadata(location);
    }

    public Stream<PackResources> open() {
        return resources.openResources(location, metadata);
    }

    public interface ResourcesSupplier {
        PackMetadataResources openMetadata(PackLocationInfo location);

        Stream<PackResources> openResources(PackLocationInfo location, Metadata metadata);
    }

    public record Metadata(Component description, PackCompatibility compatibility, FeatureFlagSet requestedFeatures,
            List<String> overlays) {
    }

    /**
     * Minecraft's Pack.Position also has BOTTOM, but this stub offers only TOP.
     */
    public enum Position {
        TOP
    }
}
