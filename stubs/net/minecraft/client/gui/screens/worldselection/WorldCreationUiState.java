package net.minecraft.client.gui.screens.worldselection;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

/**
 * Stand-in for the Create World screen's state. The normal world-type list holds vanilla's Default
 * (selected) and Superflat, then each id of the data packs' world_preset tag "normal" on the classpath,
 * read from its world-preset JSON.
 */
public class WorldCreationUiState {
    private static final String NORMAL_TAG = "data/minecraft/tags/worldgen/world_preset/normal.json";

    private final List<WorldTypeEntry> normalPresetList = new ArrayList<>();
    private WorldTypeEntry worldType;

    public WorldCreationUiState() {
        // Default and Superflat are the only vanilla entries here; Minecraft's list also holds the
        // other presets of the normal tag, such as Large Biomes and Amplified.
        add(Identifier.withDefaultNamespace("normal"), new WorldPreset(new NoiseBasedChunkGenerator()));
        add(Identifier.withDefaultNamespace("flat"), new WorldPreset(new FlatLevelSource(new FlatLevelGeneratorSettings(
                List.of(new FlatLayerInfo(1, Blocks.BEDROCK), new FlatLayerInfo(2, Blocks.DIRT),
                        new FlatLayerInfo(1, Blocks.GRASS_BLOCK))))));
        worldType = normalPresetList.get(0);
        try {
            for (URL tag : Collections.list(getClass().getClassLoader().getResources(NORMAL_TAG))) {
                for (JsonElement id : read(tag.openStream()).getAsJsonArray("values")) {
                    Identifier preset = Identifier.tryParse(id.getAsString());
                    String file = "data/" + preset.namespace() + "/worldgen/world_preset/" + preset.path() + ".json";
                    InputStream in = getClass().getClassLoader().getResourceAsStream(file);
                    if (in == null) {
                        throw new IllegalStateException("World preset " + preset + " has no file " + file);
                    }
                    add(preset, parse(read(in)));
                }
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    private static JsonObject read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** The overworld's generator: flat with the layers named, any other type as normal terrain. */
    private static WorldPreset parse(JsonObject json) {
        JsonObject generator = json.getAsJsonObject("dimensions").getAsJsonObject("minecraft:overworld")
                .getAsJsonObject("generator");
        if (!"minecraft:flat".equals(generator.get("type").getAsString())) {
            return new WorldPreset(new NoiseBasedChunkGenerator());
        }
        List<FlatLayerInfo> layers = new ArrayList<>();
        for (JsonElement element : generator.getAsJsonObject("settings").getAsJsonArray("layers")) {
            JsonObject layer = element.getAsJsonObject();
            String block = layer.get("block").getAsString();
            layers.add(new FlatLayerInfo(layer.get("height").getAsInt(), BuiltInRegistries.BLOCK
                    .getOptional(Identifier.tryParse(block))
                    .orElseThrow(() -> new IllegalStateException("Unknown block " + block))));
        }
        return new WorldPreset(new FlatLevelSource(new FlatLevelGeneratorSettings(layers)));
    }

    private void add(Identifier id, WorldPreset preset) {
        normalPresetList.add(new WorldTypeEntry(new Holder<>(ResourceKey.create(Registries.WORLD_PRESET, id), preset)));
    }

    public List<WorldTypeEntry> getNormalPresetList() {
        return normalPresetList;
    }

    public WorldTypeEntry getWorldType() {
        return worldType;
    }

    public void setWorldType(WorldTypeEntry worldType) {
        this.worldType = worldType;
    }

    public record WorldTypeEntry(Holder<WorldPreset> preset) {

        public Component describePreset() {
            Identifier id = preset.key().identifier();
            return Component.translatable("generator." + id.namespace() + "." + id.path());
        }
    }
}
