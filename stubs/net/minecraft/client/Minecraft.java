// Stand-in for the Minecraft client; rendering and networking are not stood in.
package net.minecraft.client;

import com.google.gson.Gson;

import java.io.*;
import java.nio.file.Path;
import java.util.*;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.resources.ClientPackSource;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.*;
import net.minecraft.server.packs.repository.*;
import net.minecraft.server.packs.resources.IoSupplier;

public class Minecraft {
    public final Gui gui = new Gui();
    public final Options options;
    public final PackRepository resourcePackRepository = new PackRepository(new ClientPackSource());
    public final Map<String, String> language = new HashMap<>();
    public ClientLevel level = new ClientLevel();
    public MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);

    public Minecraft(Path gameDir) throws Exception {
        options = new Options(gameDir);
        resourcePackRepository.reload();
        options.loadSelectedResourcePacks(resourcePackRepository);
        // Reads assets/<namespace>/lang/en_us.json of each selected pack.
        for (Pack pack : resourcePackRepository.getSelectedPacks()) {
            for (PackResources resources : pack.open().toList()) {
                for (String namespace : resources.getNamespaces(PackType.CLIENT_RESOURCES)) {
                    IoSupplier<InputStream> file = resources.getResource(PackType.CLIENT_RESOURCES,
                            Identifier.fromNamespaceAndPath(namespace, "lang/en_us.json"));
                    if (file != null) {
                        try (InputStreamReader reader = new InputStreamReader(file.get(), "UTF-8")) {
                            // Language strings come only from the selected packs' en_us files,
                            // with no vanilla or fallback language.
                            language.putAll(new Gson().fromJson(reader, Map.class));
                        }
                    }
                }
                resources.close();
            }
        }
    }

    // A key with no translation shows as itself.
    public String translate(String key) {
        return language.getOrDefault(key, key);
    }

    /**
     * Only counts down the HUD overlay, where Minecraft's tick also handles input, the level and
     * the game mode.
     */
    public void tick() {
        gui.hud.tick();
    }
}
