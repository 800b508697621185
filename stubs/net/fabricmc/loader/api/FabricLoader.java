// Stand-in for the Fabric loader's API, set up by net.fabricmc.loader.launch.Knot.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.*;

/**
 * getInstance returns null until start runs, unlike Fabric's own loader.
 */
public record FabricLoader(Path getGameDir, Map<String, ModContainer> mods) {
    private static FabricLoader instance;

    public static void start(Path gameDir, Map<String, ModContainer> mods) {
        instance = new FabricLoader(gameDir, mods);
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }
}
