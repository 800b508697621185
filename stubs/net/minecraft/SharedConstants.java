// Stand-in for Minecraft's SharedConstants.
package net.minecraft;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackFormat;

public final class SharedConstants {
    public static Version getCurrentVersion() {
        return new Version(new PackFormat(1, 0));
    }

    // The stand-in game has one pack format.
    public record Version(PackFormat packFormat) {
        public PackFormat packVersion(PackType type) {
            return packFormat;
        }
    }
}
