package net.minecraft.world.level.chunk;

/** Stand-in for Minecraft's chunk generator: names the world's type, generates nothing. */
public abstract class ChunkGenerator {
}
