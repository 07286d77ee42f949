package de.tallebex.skyblock;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

/** Starts the stand-in host once for all tests, which loads the mod through its fabric.mod.json. */
final class TestHost {
    static final Path GAME_DIR;

    static {
        try {
            GAME_DIR = Files.createTempDirectory("game");
            Main.start(GAME_DIR);
        } catch (Exception ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    /** Puts the default settings in place, as a fresh config file would. */
    static SkyblockConfig freshConfig() {
        SkyblockConfig.INSTANCE = new SkyblockConfig();
        return SkyblockConfig.INSTANCE;
    }

    static ChunkGenerator flat(Block... layers) {
        return new FlatLevelSource(new FlatLevelGeneratorSettings(
                List.of(layers).stream().map(block -> new FlatLayerInfo(1, block)).toList()));
    }

    /** Starts the server of a new world, as the game does, and returns its overworld. */
    static ServerLevel startServer(Path worldDir, ChunkGenerator generator) {
        ServerLevel level = new ServerLevel(42L, generator);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(new MinecraftServer(worldDir, level));
        return level;
    }
}
