/*
 * Extends the client options so that the toggle key joins the key mappings and the bundled
 * selectivemining resource pack is switched on once, after which the player's choice is left
 * alone. The one-time enable is remembered by two markers: a separate file in the game directory
 * and a line appended to options.txt. loadSelectedResourcePacks enables the pack and calls save.
 * The save hook then re-appends the options.txt marker, because save rewrites that file without
 * it.
 */
package elrinor.mixins.fabric26;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.server.packs.repository.PackRepository;

import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import elrinor.SelectiveMining;

@Mixin(Options.class)
abstract class OptionsMixin {
    private static final String SELECTIVEMINING_PACK_ID = "selectivemining";
    /**
     * Compared line by line against options.txt; it is not a real option, so every save drops it
     * and the save hook appends it again.
     */
    private static final String DEFAULT_MARKER_OPTION = "selectivemining.resource-pack-defaulted:true";
    /**
     * Separate marker file that stays valid even if options.txt is rewritten and the appended line
     * is lost.
     */
    private static final Path PACK_DEFAULT_MARKER = FabricLoader.getInstance()
            .getGameDir()
            .resolve("selectivemining-resource-pack-defaulted");
    private static final Logger LOGGER = LoggerFactory.getLogger("SelectiveMining");

    /**
     * Set once the default has been applied or found already applied; the save hook writes the
     * options.txt marker only while it is true.
     */
    @Unique
    private boolean selectivemining$defaultMarkerActive;
    /**
     * True only during the save made by the default step, so that save hook first confirms the
     * pack id actually reached options.txt.
     */
    @Unique
    private boolean selectivemining$pendingInitialSelection;

    @Shadow
    @Final
    @Mutable
    public KeyMapping[] keyMappings;

    @Shadow
    public List<String> resourcePacks;

    @Shadow
    public abstract void save();

    // Appends the toggle key right after the key mapping array is assigned
    @Inject(
        method = "<init>",
        at = @At(
            value = "FIELD",
            target = "Lnet/minecraft/client/Options;keyMappings:[Lnet/minecraft/client/KeyMapping;",
            opcode = Opcodes.PUTFIELD,
            shift = At.Shift.AFTER
        )
    )
    private void selectivemining$registerToggleKey(CallbackInfo ci) {
        KeyMapping toggleKey = SelectiveMining.getToggleKey();

        // An identity check keeps the key from being added twice if the array already contains it.
        for (KeyMapping keyMapping : this.keyMappings) {
            if (keyMapping == toggleKey) {
                return;
            }
        }

        // Copying to length + 1 leaves the last slot free for the toggle key; for example, 40
        // mappings become 41 with the key at index 40.
        this.keyMappings = Arrays.copyOf(this.keyMappings, this.keyMappings.length + 1);
        this.keyMappings[this.keyMappings.length - 1] = toggleKey;
    }

    // Enables the bundled pack once; the markers remember that this was already done
    @Inject(method = "loadSelectedResourcePacks", at = @At("TAIL"))
    private void selectivemining$defaultLanguagePack(PackRepository repository, CallbackInfo ci) {
        // Either marker means the pack was defaulted before, so the pack is not re-enabled even if
        // the player turned it off. The flag stays set so later saves keep the options.txt marker.
        if (Files.exists(PACK_DEFAULT_MARKER) || selectivemining$hasOptionsMarker()) {
            this.selectivemining$defaultMarkerActive = true;
            return;
        }

        // The pack is only listed when BuiltInPackSourceMixin found the language file; if it is
        // absent nothing is marked, so a later startup tries again.
        boolean packAvailable = repository.getAvailablePacks()
                .stream()
                .anyMatch(pack -> SELECTIVEMINING_PACK_ID.equals(pack.getId()));
        if (!packAvailable) {
            return;
        }

        if (!this.resourcePacks.contains(SELECTIVEMINING_PACK_ID)) {
            // If the repository refuses the pack, nothing is saved or marked, and the attempt
            // repeats at the next startup.
            if (!repository.addPack(SELECTIVEMINING_PACK_ID)) {
                return;
            }

            this.resourcePacks.add(SELECTIVEMINING_PACK_ID);
        }

        // Both flags must be set before save: the first lets the save hook append the options.txt
        // marker, and the second makes that hook first confirm that the pack id was written.
        this.selectivemining$defaultMarkerActive = true;
        this.selectivemining$pendingInitialSelection = true;
        this.save();
        this.selectivemining$pendingInitialSelection = false;
        // If the pack id is missing from the saved file, no marker file is written and the flag is
        // cleared, so the next startup repeats the default step.
        if (!this.selectivemining$hasSavedPackSelection()) {
            this.selectivemining$defaultMarkerActive = false;
            LOGGER.error("Could not verify that the Selective Mining resource-pack selection was saved; will retry next startup.");
            return;
        }

        try {
            // The file marker is a second record; if writing it fails, the options.txt marker
            // appended during save may still cover it.
            Files.writeString(PACK_DEFAULT_MARKER, "1");
        } catch (IOException exception) {
            if (this.selectivemining$hasOptionsMarker()) {
                LOGGER.warn("Could not write the separate resource-pack marker; the options.txt marker remains active.", exception);
            } else {
                LOGGER.error("Could not persist the Selective Mining resource-pack marker; it may be re-enabled after a user disables it.", exception);
            }
        }
    }

    @Inject(method = "save", at = @At("TAIL"))
    private void selectivemining$preserveDefaultMarker(CallbackInfo ci) {
        // Before the default step runs, or when the pack was unavailable, saves leave options.txt
        // as the game wrote it.
        if (!this.selectivemining$defaultMarkerActive) {
            return;
        }

        if (this.selectivemining$pendingInitialSelection && !this.selectivemining$hasSavedPackSelection()) {
            LOGGER.error("Could not verify the initial Selective Mining pack selection; not writing its default marker.");
            return;
        }

        try {
            this.selectivemining$appendOptionsMarker();
        } catch (IOException exception) {
            LOGGER.error("Could not persist the Selective Mining marker in options.txt.", exception);
        }
    }

    /**
     * Reads all of options.txt and looks for an exact marker line; a missing or unreadable file
     * counts as no marker.
     */
    private boolean selectivemining$hasOptionsMarker() {
        Path optionsFile = FabricLoader.getInstance().getGameDir().resolve("options.txt");

        try {
            return Files.readAllLines(optionsFile)
                    .stream()
                    .anyMatch(line -> DEFAULT_MARKER_OPTION.equals(line));
        } catch (IOException exception) {
            LOGGER.warn("Could not read options.txt to check the Selective Mining marker.", exception);
            return false;
        }
    }

    private void selectivemining$appendOptionsMarker() throws IOException {
        // Skips the write when the line is already present, so repeated calls never stack
        // duplicate markers.
        if (this.selectivemining$hasOptionsMarker()) {
            return;
        }

        Path optionsFile = FabricLoader.getInstance().getGameDir().resolve("options.txt");
        String contents = Files.exists(optionsFile) ? Files.readString(optionsFile) : "";
        // Adds a line break first when the file does not already end in one; for example, contents
        // "a:b" become "a:b", then a separator, then the marker, which keeps the marker on its own
        // line.
        String prefix = contents.isEmpty() || contents.endsWith("\n") || contents.endsWith("\r")
                ? ""
                : System.lineSeparator();
        Files.writeString(
                optionsFile,
                prefix + DEFAULT_MARKER_OPTION + System.lineSeparator(),
                StandardOpenOption.CREATE,
                StandardOpenOption.APPEND
        );
    }

    /**
     * Checks only the first resourcePacks: line and returns true only if its JSON array holds the
     * string selectivemining. A missing line, a non-array or malformed value, or an unreadable
     * file all give false.
     */
    private boolean selectivemining$hasSavedPackSelection() {
        Path optionsFile = FabricLoader.getInstance().getGameDir().resolve("options.txt");

        try {
            for (String line : Files.readAllLines(optionsFile)) {
                if (!line.startsWith("resourcePacks:")) {
                    continue;
                }

                try {
                    // For example, resourcePacks:["vanilla","selectivemining"] parses to a
                    // two-entry array whose second entry matches.
                    JsonElement selection = JsonParser.parseString(line.substring("resourcePacks:".length()));
                    if (!selection.isJsonArray()) {
                        return false;
                    }

                    for (JsonElement entry : selection.getAsJsonArray()) {
                        if (entry.isJsonPrimitive()
                                && entry.getAsJsonPrimitive().isString()
                                && SELECTIVEMINING_PACK_ID.equals(entry.getAsString())) {
                            return true;
                        }
                    }

                    return false;
                } catch (JsonParseException exception) {
                    LOGGER.warn("Could not parse the saved resourcePacks option.", exception);
                    return false;
                }
            }
        } catch (IOException exception) {
            LOGGER.warn("Could not read options.txt to verify the Selective Mining resource-pack selection.", exception);
            return false;
        }

        return false;
    }
}
