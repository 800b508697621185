// Stand-in for Minecraft's MetadataSectionType.
package net.minecraft.server.packs.metadata;

public record MetadataSectionType<T>(String name) {
}
