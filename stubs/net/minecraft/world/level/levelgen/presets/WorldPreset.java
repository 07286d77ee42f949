package net.minecraft.world.level.levelgen.presets;

import net.minecraft.world.level.chunk.ChunkGenerator;

/** Stand-in for Minecraft's world preset: only the overworld's generator. */
public record WorldPreset(ChunkGenerator overworld) {
}
