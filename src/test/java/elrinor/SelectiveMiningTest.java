/*
 * Runs the client as a separate Java process through the Knot launcher and feeds it a script of
 * console lines on standard input. It then checks what the process prints and what it leaves in
 * the game folder. run fails the test on a nonzero exit and puts both stdout and stderr in the
 * message. The tests cover the key listing and binding, mode cycling, attack filtering and the
 * one-time default selection of the resource pack.
 */
package elrinor;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test starts the program as the README does, in a fresh game folder.
class SelectiveMiningTest {
    static final String BIND = "bind key.selectivemining.toggle key.keyboard.g";
    static final String PRESS = "press key.keyboard.g";
    static final String AVAILABLE = "selectivemining available: Selective Mining resources (compatible)";

    @TempDir
    Path game;

    /**
     * Closing stdin after the script ends the console loop, so the process can exit. Stdout is
     * read fully before waiting.
     */
    static String run(Path dir, String... script) throws Exception {
        Process process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "net.fabricmc.loader.launch.Knot", "--gameDir", dir.toString()).start();
        process.getOutputStream().write(String.join("\n", script).getBytes());
        process.getOutputStream().close();
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), out + new String(process.getErrorStream().readAllBytes()));
        return out;
    }

    @Test
    void keyIsListedOnceWithItsBindingAndThePackIsSelected() throws Exception {
        assertEquals("""
                key.category.minecraft.gameplay / key.attack: key.keyboard.unknown
                Selective Mining / Toggle Mining Mode: key.keyboard.unknown
                selectivemining selected: Selective Mining resources (compatible)
                """, run(game, "controls", "packs", BIND));
        // The binding survives a restart because bind saves options.txt in the same game folder.
        assertTrue(run(game, "controls").contains("Selective Mining / Toggle Mining Mode: key.keyboard.g"));
    }

    @Test
    void toggleCyclesModesOnceBoundAndDrainsEveryClick() throws Exception {
        // The first press comes before binding, and an unbound key ignores presses, so nothing
        // shows. The last line clicks twice, going from Disabled through Block to State, but an
        // overlay is printed at most once per line, so only State appears.
        assertEquals("""
                overlay: \u00a7aSelective Mining: Block (30 ticks)
                overlay: \u00a7eSelective Mining: State (30 ticks)
                overlay: \u00a76Selective Mining: Position (30 ticks)
                overlay: \u00a7cSelective Mining: Disabled (30 ticks)
                overlay: \u00a7eSelective Mining: State (30 ticks)
                """, run(game, PRESS, BIND, PRESS, PRESS, PRESS, PRESS, PRESS + " key.keyboard.g"));
    }

    @Test
    void attacksOnBlocksTheModeRejectsAreCancelled() throws Exception {
        // Bind and one press give Block mode. In the first hold, stone at 0 0 0 sets the
        // reference, so dirt is kept and stone broken. Release ends the hold, and dirt alone then
        // breaks. The next press gives State, so the axis=x log is kept against axis=y. After
        // that, Position keeps anything but 0 0 0. The last press disables filtering.
        String out = run(game, BIND, PRESS, "set 0 0 0 stone", "set 1 0 0 dirt", "set 2 0 0 stone",
                "attack 0 0 0", "attack 1 0 0", "attack 2 0 0", "release", "attack 1 0 0", "release",
                PRESS, "set 0 0 0 oak_log[axis=y]", "set 1 0 0 oak_log[axis=x]", "attack 0 0 0", "attack 1 0 0",
                "release", PRESS, "set 0 0 0 stone", "attack 0 0 0", "attack 1 0 0", "release", PRESS, "attack 1 0 0");
        assertEquals("""
                broke stone at 0 0 0
                kept dirt at 1 0 0
                broke stone at 2 0 0
                broke dirt at 1 0 0
                broke oak_log[axis=y] at 0 0 0
                kept oak_log[axis=x] at 1 0 0
                broke stone at 0 0 0
                kept oak_log[axis=x] at 1 0 0
                broke oak_log[axis=x] at 1 0 0
                """, out.replaceAll("overlay.*\n", ""));
    }

    @Test
    void packIsTurnedOnOnceThenTheUsersChoiceIsKept() throws Exception {
        Path options = game.resolve("options.txt");
        run(game);
        String saved = Files.readString(options);
        // A first run with no options.txt must save the pack as selected with a defaulted flag,
        // and must create the marker file.
        assertTrue(saved.startsWith("resourcePacks:[\"selectivemining\"]") && saved.endsWith("defaulted:true\n"), saved);
        assertTrue(Files.exists(game.resolve("selectivemining-resource-pack-defaulted")));

        // Deselecting the pack by hand must stick: the next run lists it as available, and the
        // save that bind triggers still keeps the flag.
        Files.writeString(options, saved.replace("\"selectivemining\"", ""));
        assertTrue(run(game, "packs", BIND).contains(AVAILABLE));
        assertTrue(Files.readString(options).endsWith("selectivemining.resource-pack-defaulted:true\n"));
    }

    @Test
    void markerFileAloneCountsAsDoneAndAnUnsavedSelectionIsNotMarked(@TempDir Path other) throws Exception {
        // An empty marker file alone, with no options.txt, is enough to leave the pack unselected.
        Files.writeString(game.resolve("selectivemining-resource-pack-defaulted"), "");
        assertTrue(run(game, "packs").contains(AVAILABLE));

        // A directory in place of options.txt makes both loading and saving fail, and then no
        // marker may be written.
        Files.createDirectory(other.resolve("options.txt"));
        run(other);
        assertFalse(Files.exists(other.resolve("selectivemining-resource-pack-defaulted")));
    }
}
