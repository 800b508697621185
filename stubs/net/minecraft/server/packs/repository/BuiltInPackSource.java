// Stand-in for Minecraft's BuiltInPackSource, without the game's own packs.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

public abstract class BuiltInPackSource {
    public void loadPacks(Consumer<Pack> packs) {
    }
}
