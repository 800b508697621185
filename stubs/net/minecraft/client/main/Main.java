// Stand-in for the Minecraft client's window and input: a console (see README).
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Path;
import java.util.*;

import net.minecraft.SharedConstants;
import net.minecraft.client.*;
import net.minecraft.core.*;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Main {
    /**
     * Unlike Minecraft's Main, which opens a window and runs the game loop, this reads console
     * lines from standard input and ticks the client once after each line until input ends.
     */
    public static void main(String[] args) throws Exception {
        Minecraft client = new Minecraft(Path.of(args[Arrays.asList(args).indexOf("--gameDir") + 1]));
        var hud = client.gui.hud;
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            String[] words = input.nextLine().trim().split("\\s+");
            switch (words[0]) {
                case "set" -> client.level.setBlock(position(words), state(words[4]));
                case "attack" -> attack(client, position(words));
                case "release" -> client.options.keyAttack.setDown(false);
                case "packs" -> packs(client);
                default -> keys(client, words);
            }
            var shown = hud.getOverlayMessage();
            client.tick();
            // An overlay line is printed only when the shown message object changed, so several
            // clicks on one line print once.
            if (hud.getOverlayMessage() != shown) {
                System.out.println("overlay: " + hud.getOverlayMessage().getString() + " (" + hud.getOverlayTicks() + " ticks)");
            }
        }
    }

    // bind MAPPING KEY, press KEY..., controls
    private static void keys(Minecraft client, String[] words) {
        for (KeyMapping mapping : client.options.keyMappings) {
            String key = mapping.getKey().getName();
            if (words[0].equals("bind") && mapping.getName().equals(words[1])) {
                mapping.setKey(InputConstants.getKey(words[2]));
            } else if (words[0].equals("press") && mapping.getKey() != InputConstants.UNKNOWN) {
                Arrays.stream(words).skip(1).filter(key::equals).forEach(pressed -> mapping.click());
            } else if (words[0].equals("controls")) {
                System.out.println(client.translate(mapping.getCategory().label()) + " / "
                        + client.translate(mapping.getName()) + ": " + key);
            }
        }
        if (words[0].equals("bind")) {
            client.options.save();
        }
    }

    private static void packs(Minecraft client) throws Exception {
        for (Pack pack : client.resourcePackRepository.getAvailablePacks()) {
            PackMetadataSection section = pack.openMetadata()
                    .getMetadataSection(PackMetadataSection.forPackType(PackType.CLIENT_RESOURCES));
            boolean compatible = section.supportedFormats()
                    .contains(SharedConstants.getCurrentVersion().packVersion(PackType.CLIENT_RESOURCES));
            System.out.println(pack.getId()
                    + (client.resourcePackRepository.getSelectedPacks().contains(pack) ? " selected: " : " available: ")
                    + section.description().getString()
                    + (compatible ? " (compatible)" : " (incompatible)"));
        }
    }

    private static BlockPos position(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    // Reads a state written like oak_log[axis=y].
    private static BlockState state(String text) {
        String[] parts = text.split("[\\[\\],=]");
        TreeMap<String, String> properties = new TreeMap<>();
        for (int i = 1; i + 1 < parts.length; i += 2) {
            properties.put(parts[i], parts[i + 1]);
        }
        return new BlockState(new Block(parts[0]), properties);
    }

    // The first attack of a hold starts destroying the block, later ones continue.
    private static void attack(Minecraft client, BlockPos pos) {
        BlockState state = client.level.getBlockState(pos);
        // A hold is modelled by the attack key's down flag, which each attack sets and only
        // release clears.
        boolean broke = client.options.keyAttack.isDown()
                ? client.gameMode.continueDestroyBlock(pos, Direction.UP)
                : client.gameMode.startDestroyBlock(pos, Direction.UP);
        client.options.keyAttack.setDown(true);
        System.out.println((broke ? "broke " : "kept ") + state + " at " + pos.x() + " " + pos.y() + " " + pos.z());
    }
}
