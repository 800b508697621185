// Stand-in for Minecraft's FeatureFlagSet, empty.
package net.minecraft.world.flag;

public record FeatureFlagSet() {
    public static FeatureFlagSet of() {
        return new FeatureFlagSet();
    }
}
