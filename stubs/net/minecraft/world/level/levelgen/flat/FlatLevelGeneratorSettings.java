package net.minecraft.world.level.levelgen.flat;

import java.util.List;

/** Stand-in for Minecraft's superflat settings: the layers, bottom first. */
public record FlatLevelGeneratorSettings(List<FlatLayerInfo> getLayersInfo) {
}
