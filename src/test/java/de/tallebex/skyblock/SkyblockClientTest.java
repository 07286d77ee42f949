/*
 * Drives the client side through the command runner of the stub game and the single shared
 * Minecraft instance. The Create World screen should open with the void Skyblock type selected,
 * once per opening and only while preselectWorldType is on. The Mod Menu config screen should show
 * every setting, change values when clicked, and save on Save or Escape. Tests send text commands
 * to Main.run and read what it prints, or click the open screen directly at GUI coordinates.
 */
package de.tallebex.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.tallebex.skyblock.client.SkyblockConfigScreen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.main.Main;
import net.minecraft.world.level.levelgen.FlatLevelSource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SkyblockClientTest {
    private final Minecraft minecraft = Minecraft.getInstance();

    @BeforeEach
    void reset() {
        // Resets the settings, closes any screen and restores a 640 by 360 GUI, because the screen
        // and the window size live on the one shared Minecraft.
        TestHost.freshConfig();
        minecraft.setScreenAndShow(null);
        minecraft.resize(640, 360);
    }

    /**
     * Runs the commands in order into one buffer and returns all of the output; after each
     * command, run also prints the open screen's title.
     */
    private static String run(String... commands) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String command : commands) {
            Main.run(command, new PrintStream(out, true));
        }
        return out.toString();
    }

    /**
     * Gives the display name of the type selected on the open Create World screen, and throws a
     * ClassCastException if another screen is open.
     */
    private static String worldType() {
        return ((CreateWorldScreen) Minecraft.getInstance().screen).getUiState().getWorldType().describePreset().getString();
    }

    /** A left click on the config screen; rows start at y 52, values at x 374, Save at 390, 310. */
    private void click(int x, int y) {
        minecraft.screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
    }

    @Test
    void createWorldPreselectsTheVoidSkyblockType() {
        assertTrue(run("createworld").startsWith("world type: Skyblock"));
        WorldCreationUiState state = ((CreateWorldScreen) minecraft.screen).getUiState();
        // The selected preset's overworld must be a flat generator whose first layer is air, the
        // same void that IslandBuilderTest builds in.
        FlatLevelSource generator = (FlatLevelSource) state.getWorldType().preset().value().overworld();
        assertTrue(generator.settings().getLayersInfo().getFirst().getBlockState().isAir());
    }

    @Test
    void preselectsOncePerScreenAndNotWhenSwitchedOff() {
        // A resize initialises the open screen again, which fires AFTER_INIT once more; the user's
        // Superflat choice must survive it, so the type must not be preselected twice on one
        // screen.
        run("createworld", "worldtype minecraft:flat", "resize 800 600");
        assertEquals("Superflat", worldType(), "a resize keeps the user's choice");
        // A newly opened Create World screen gets Skyblock again.
        run("createworld");
        assertEquals("Skyblock", worldType());

        SkyblockConfig.INSTANCE.preselectWorldType = false;
        // With preselection off, the screen keeps its own first entry, Default.
        run("createworld");
        assertEquals("Default", worldType());
    }

    @Test
    void modMenuScreenShowsEverySettingAndSavesOnSave() throws Exception {
        run("createworld");
        // The config screen opens over this screen and must return to it on Save.
        Screen parent = minecraft.screen;
        String shown = run("modmenu", "render");
        // Counts the lines drawn at x 170.
        assertEquals(14, shown.lines().filter(line -> line.startsWith("170 ")).count(), "title, 12 rows, description");
        // A raw translation key in the text would mean a label with no lang entry.
        assertFalse(shown.contains("exc_skyblock."), shown);
        assertTrue(shown.contains("One block with a tree on it."), shown);

        // Two clicks on the preset value move it from the default DIRT_TREE to CLASSIC, and the
        // click at y 315 hits Save.
        click(400, 72);
        click(400, 72);
        click(400, 315);
        assertSame(parent, minecraft.screen);
        // Save also wrote the settings to the file.
        assertTrue(Files.readString(SkyblockConfig.path()).contains("\"preset\": \"CLASSIC\""));
    }

    @Test
    void steppersStayInBoundsAndEscapeSaves() {
        SkyblockConfig config = SkyblockConfig.INSTANCE;
        // Starts at the edges, with the radius one step above its floor of 0 and treesMax at its
        // ceiling of 16; the clicks try to push past both, and the values must stay at the edge.
        config.islandRadius = 1;
        config.treesMax = 16;
        minecraft.setScreenAndShow(new SkyblockConfigScreen(null));
        click(380, 132);
        click(380, 132);
        click(460, 192);
        click(420, 192);
        assertEquals(0, config.islandRadius);
        assertEquals(16, config.treesMax);
        click(380, 172);
        assertEquals(0, config.treesMin);

        // An out-of-range height is clamped to 300 when Escape closes the screen, which saves it.
        // Because the parent is null, no screen remains open afterwards.
        config.islandHeight = 500;
        minecraft.screen.onClose();
        assertNull(minecraft.screen);
        assertEquals(300, config.islandHeight, "saved sanitized");
    }
}
