// Stand-in for Minecraft's PackFormat: major.minor.
package net.minecraft.server.packs.metadata.pack;

public record PackFormat(int major, int minor) {
    // Every minor version of this major version.
    public Range minorRange() {
        return new Range(new PackFormat(major, 0), new PackFormat(major, Integer.MAX_VALUE));
    }

    private long order() {
        return (long) major << 32 | minor;
    }

    public record Range(PackFormat min, PackFormat max) {
        public boolean contains(PackFormat format) {
            return min.order() <= format.order() && format.order() <= max.order();
        }
    }
}
