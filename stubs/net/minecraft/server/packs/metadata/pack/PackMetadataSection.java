// Stand-in for Minecraft's PackMetadataSection.
package net.minecraft.server.packs.metadata.pack;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionType;

/**
 * A pack's description and supported formats, with one section per pack type.
 */
public record PackMetadataSection(Component description, PackFormat.Range supportedFormats) {
    public static MetadataSectionType<PackMetadataSection> forPackType(PackType type) {
        return new MetadataSectionType<>("pack/" + type.getDirectory());
    }
}
