package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

/** Stand-in for Minecraft's superflat generator: only its layer settings. */
public class FlatLevelSource extends ChunkGenerator {
    /**
     * Holds settings only; Minecraft's generator also builds the layered terrain.
     */
    private final FlatLevelGeneratorSettings settings;

    public FlatLevelSource(FlatLevelGeneratorSettings settings) {
        this.settings = settings;
    }

    public FlatLevelGeneratorSettings settings() {
        return settings;
    }
}
