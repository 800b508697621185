// Stand-in for Minecraft's Options, kept in options.txt.
package net.minecraft.client;

import com.google.gson.Gson;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.repository.PackRepository;

public class Options {
    // Unbound: the console holds attack itself.
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.KEYSYM, -1,
            new KeyMapping.Category(Identifier.fromNamespaceAndPath("minecraft", "gameplay")));
    public final KeyMapping[] keyMappings;
    public List<String> resourcePacks = new ArrayList<>();
    private final Path file;

    public Options(Path gameDir) {
        // Lists only the attack mapping, where Minecraft's array holds every built-in key.
        this.keyMappings = new KeyMapping[] {keyAttack};
        this.file = gameDir.resolve("options.txt");
        try {
            for (String line : Files.exists(file) ? Files.readAllLines(file) : List.<String>of()) {
                String[] option = line.split(":", 2);
                if (option[0].equals("resourcePacks")) {
                    resourcePacks = new ArrayList<>(Arrays.asList(new Gson().fromJson(option[1], String[].class)));
                }
                for (KeyMapping mapping : keyMappings) {
                    if (option[0].equals("key_" + mapping.getName())) {
                        mapping.setKey(InputConstants.getKey(option[1]));
                    }
                }
            }
        } catch (IOException exception) {
            System.err.println("Failed to load options: " + exception);
        }
    }

    // Rewrites the whole file, dropping the lines that the options do not know.
    public void save() {
        List<String> lines = new ArrayList<>(List.of("resourcePacks:" + new Gson().toJson(resourcePacks)));
        for (KeyMapping mapping : keyMappings) {
            lines.add("key_" + mapping.getName() + ":" + mapping.getKey().getName());
        }
        try {
            Files.write(file, lines);
        } catch (IOException exception) {
            System.err.println("Failed to save options: " + exception);
        }
    }

    // Selects each listed pack that the repository has, and drops the rest.
    public void loadSelectedResourcePacks(PackRepository repository) {
        resourcePacks.removeIf(id -> !repository.addPack(id));
    }
}
