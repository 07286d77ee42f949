/*
 * Checks how the settings file is read, clamped and written back. load reads
 * config/exc_skyblock.json under the test game folder into SkyblockConfig.INSTANCE and rewrites
 * the file. sanitize pulls each number and name into range, and Preset and TreeType parse names
 * leniently and step with next.
 */
package de.tallebex.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SkyblockConfigTest {
    private final Path file = TestHost.GAME_DIR.resolve("config/exc_skyblock.json");

    @BeforeEach
    void reset() {
        TestHost.freshConfig();
    }

    @Test
    void loadClampsValuesAndWritesTheFileBack() throws Exception {
        // Height 999 is above the ceiling of 300, the preset is padded and in lower case, and
        // treesMin 5 exceeds treesMax 2.
        Files.writeString(file, "{\"islandHeight\": 999, \"preset\": \" classic \", \"treesMin\": 5, \"treesMax\": 2}");
        SkyblockConfig.load();
        SkyblockConfig config = SkyblockConfig.INSTANCE;
        assertEquals(300, config.islandHeight);
        assertEquals("CLASSIC", config.preset);
        // treesMax is raised to treesMin, giving 5, rather than treesMin being lowered.
        assertEquals(5, config.treesMax);
        String written = Files.readString(file);
        assertTrue(written.contains("\"islandHeight\": 300"), written);
        // The rewritten file also has fields the input left out, such as chestItems.
        assertTrue(written.contains("\"chestItems\""), written);
    }

    @Test
    void sanitizeKeepsEveryNumberInRange() {
        SkyblockConfig config = new SkyblockConfig();
        config.islandHeight = -100;
        config.islandRadius = 40;
        config.islandDepth = 0;
        config.treesMin = 20;
        config.treesMax = -1;
        config.chestItems = null;
        config.treeType = "palm";
        config.sanitize();
        // The limits shown: height from -60 to 300, radius at most 32, depth at least 1, tree
        // counts at most 16 with max raised to min. Null chest items become an empty list, and an
        // unknown tree type becomes OAK.
        assertEquals(-60, config.islandHeight);
        assertEquals(32, config.islandRadius);
        assertEquals(1, config.islandDepth);
        assertEquals(16, config.treesMin);
        assertEquals(16, config.treesMax);
        assertTrue(config.chestItems.isEmpty());
        assertEquals("OAK", config.treeType);
    }

    @Test
    void missingEmptyAndBrokenFilesGiveDefaults() throws Exception {
        // With no file, load writes one that holds the defaults.
        Files.deleteIfExists(file);
        SkyblockConfig.load();
        assertTrue(Files.readString(file).contains("\"preset\": \"DIRT_TREE\""));

        SkyblockConfig.INSTANCE.islandRadius = 7;
        Files.writeString(file, "");
        SkyblockConfig.load();
        assertEquals(7, SkyblockConfig.INSTANCE.islandRadius, "an empty file keeps the settings in use");

        // A truncated JSON object falls back to the default radius 4, and the file is rewritten
        // with it.
        Files.writeString(file, "{\"islandRadius\": ");
        SkyblockConfig.load();
        assertEquals(4, SkyblockConfig.INSTANCE.islandRadius);
        assertTrue(Files.readString(file).contains("\"islandRadius\": 4"));
    }

    @Test
    void namesFallBackAndNextWraps() {
        // Names are matched case-insensitively after trimming, and null or unknown names fall back
        // to DIRT_TREE for presets and OAK for tree types. next steps CLASSIC to DIRT_ONLY and
        // ACACIA to OAK.
        assertEquals(Preset.SMALL_ISLAND, Preset.byName("small_island"));
        assertEquals(Preset.DIRT_TREE, Preset.byName(null));
        assertEquals(Preset.DIRT_TREE, Preset.byName("castle"));
        assertEquals(Preset.DIRT_ONLY, Preset.CLASSIC.next());
        assertEquals(TreeType.SPRUCE, TreeType.byName(" Spruce "));
        assertEquals(TreeType.OAK, TreeType.byName("palm"));
        assertEquals(TreeType.OAK, TreeType.ACACIA.next());
    }
}
