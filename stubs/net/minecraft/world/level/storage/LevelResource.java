package net.minecraft.world.level.storage;

/** Stand-in for Minecraft's named places in a world folder; ROOT is the folder itself. */
public record LevelResource(String id) {
    public static final LevelResource ROOT = new LevelResource(".");
}
