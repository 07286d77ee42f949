package de.tallebex.skyblock;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Config data object serialized to {@code config/exc_skyblock.json}.
 * It saves the island configuration AND the selected generation preset.
 */
public class SkyblockConfig {

    /**
     * load replaces this field entirely, so callers should read INSTANCE at use time instead of
     * keeping a reference.
     */
    public static SkyblockConfig INSTANCE = new SkyblockConfig();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // --- global ---
    public boolean generateIsland = true;        // master switch: build the island at all?
    public String preset = "DIRT_TREE";          // selected preset (enum name)
    public boolean preselectWorldType = true;    // pre-select the void preset on the create screen

    // --- island height and base block ---
    public int islandHeight = 64;                // Y level the island starts at
    public boolean grassTop = true;              // top block is grass, otherwise dirt

    // --- tree ---
    public String treeType = "OAK";              // TreeType enum name

    // --- island shape (classic / small_island) ---
    public int islandRadius = 4;                 // radius of the flat disc
    public int islandDepth = 3;                  // number of layers, including the top layer

    // --- trees ---
    // number of generated trees: small_island randomizes between min and max,
    // classic always builds exactly one
    public int treesMin = 1;
    public int treesMax = 3;

    // --- chest (classic) ---
    public boolean chest = true;
    public List<String> chestItems = new ArrayList<>(List.of(
            "minecraft:ice 2",
            "minecraft:lava_bucket 1",
            "minecraft:bone_meal 8",
            "minecraft:melon_seeds 1",
            "minecraft:pumpkin_seeds 1",
            "minecraft:sugar_cane 1",
            "minecraft:cactus 1",
            "minecraft:brown_mushroom 1",
            "minecraft:red_mushroom 1",
            "minecraft:oak_sapling 1"
    ));

    // --- world spawn ---
    public boolean setWorldSpawn = true;

    /** Selected preset, fallback to {@link Preset#DIRT_TREE} */
    public Preset presetOrDefault() {
        return Preset.byName(this.preset);
    }

    /** Selected tree type, fallback to {@link TreeType#OAK} */
    public TreeType treeTypeOrDefault() {
        return TreeType.byName(this.treeType);
    }

    /** Clamps all numbers to a sane range so a broken config cannot generate anything crazy */
    public void sanitize() {
        // Building code relies on these ranges. treesMax is raised to at least treesMin, so the
        // random span in the builder is never negative.
        this.islandHeight = Math.max(-60, Math.min(300, this.islandHeight));
        this.islandRadius = Math.max(0, Math.min(32, this.islandRadius));
        this.islandDepth = Math.max(1, Math.min(32, this.islandDepth));
        this.treesMin = Math.max(0, Math.min(16, this.treesMin));
        // The result is capped at 16 and kept at or above the already clamped treesMin.
        this.treesMax = Math.max(this.treesMin, Math.min(16, this.treesMax));
        if (this.chestItems == null) {
            this.chestItems = new ArrayList<>();
        }
        // normalize enum fields to their canonical enum names
        this.preset = presetOrDefault().name();
        this.treeType = treeTypeOrDefault().name();
    }

    public static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(Skyblock.MOD_ID + ".json");
    }

    /** Loads the config from disk, creates it with default values if necessary */
    public static void load() {
        Path path = path();
        try {
            if (Files.exists(path)) {
                SkyblockConfig loaded = GSON.fromJson(Files.readString(path), SkyblockConfig.class);
                // Gson returns null for an empty file, in which case the current instance is kept.
                if (loaded != null) {
                    INSTANCE = loaded;
                }
            }
        } catch (Exception ex) {
            Skyblock.LOGGER.warn("Config could not be read, falling back to defaults", ex);
            INSTANCE = new SkyblockConfig();
        }
        INSTANCE.sanitize();
        // Saving right after loading writes any missing fields with their default values.
        save(); // keep the file in sync (creates it, adds missing fields)
    }

    public static void save() {
        try {
            // Sanitizing before every write means the file never stores out-of-range values, even
            // if fields were changed at runtime.
            INSTANCE.sanitize();
            Path path = path();
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(INSTANCE));
        } catch (Exception ex) {
            Skyblock.LOGGER.warn("Config could not be written", ex);
        }
    }
}
