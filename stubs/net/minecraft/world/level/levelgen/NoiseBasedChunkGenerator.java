package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.chunk.ChunkGenerator;

/** Stand-in for Minecraft's normal terrain generator; generates nothing. */
public class NoiseBasedChunkGenerator extends ChunkGenerator {
}
