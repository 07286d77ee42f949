package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelResource;

/** Stand-in for Minecraft's server: one world folder and its overworld, nothing runs. */
public class MinecraftServer {
    private final Path worldDir;
    private final ServerLevel overworld;

    /**
     * Built directly here; Minecraft's MinecraftServer is abstract and creates its own levels.
     */
    public MinecraftServer(Path worldDir, ServerLevel overworld) {
        this.worldDir = worldDir;
        this.overworld = overworld;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Path getWorldPath(LevelResource resource) {
        return worldDir.resolve(resource.id());
    }
}
