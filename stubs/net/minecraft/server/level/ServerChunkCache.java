package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

/** Stand-in for Minecraft's chunk source: only names the world's generator. */
public record ServerChunkCache(ChunkGenerator getGenerator) {
}
