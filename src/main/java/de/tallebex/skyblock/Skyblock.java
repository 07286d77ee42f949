/*
 * Loads the config once at mod start and registers a server-started hook that builds the starter
 * island in the overworld. The island is built only when generateIsland is set, the overworld's
 * generator is a flat one with no solid layers, and no marker file exists in the world folder.
 * After the build, a marker naming the preset is written, so later starts of the same world skip
 * generation. The hook reads SkyblockConfig.INSTANCE, which load() may replace, so loading must
 * come before any server start.
 */
package de.tallebex.skyblock;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Skyblock implements ModInitializer {
    public static final String MOD_ID = "exc_skyblock";
    public static final Logger LOGGER = LoggerFactory.getLogger("eXc Skyblock");
    // Marker file in the world directory so the island is only generated once.
    private static final String MARKER = "exc_skyblock.marker";

    @Override
    public void onInitialize() {
        // Runs before the hook is registered so INSTANCE is already loaded and sanitized when the
        // server starts.
        SkyblockConfig.load();
        ServerLifecycleEvents.SERVER_STARTED.register(Skyblock::onServerStarted);
    }

    /** Generates the starter island once, as soon as a fresh void world starts */
    private static void onServerStarted(MinecraftServer server) {
        SkyblockConfig config = SkyblockConfig.INSTANCE;
        if (!config.generateIsland) {
            return;
        }

        ServerLevel overworld = server.overworld();
        if (overworld == null || !isVoidWorld(overworld)) {
            return;
        }

        // The marker is written only after the build, so if writing it fails the island is built
        // again on the next start.
        Path marker = server.getWorldPath(LevelResource.ROOT).resolve(MARKER);
        if (Files.exists(marker)) {
            return;
        }

        // Resolved here only for logging and the marker; build() resolves the same preset from the
        // config itself.
        Preset preset = config.presetOrDefault();
        LOGGER.info("Empty world detected, building starter island ({})", preset.name());
        IslandBuilder.build(overworld, config);

        try {
            Files.writeString(marker, "preset=" + preset.name() + System.lineSeparator());
        } catch (Exception ex) {
            LOGGER.warn("Marker file could not be written", ex);
        }
    }

    /** True if the overworld uses a flat generator whose layers are all air */
    private static boolean isVoidWorld(ServerLevel world) {
        // Any non-flat generator, such as normal terrain, is rejected below, so existing worlds
        // are never built on.
        ChunkGenerator generator = world.getChunkSource().getGenerator();
        if (!(generator instanceof FlatLevelSource flat)) {
            return false; // only touch explicit void worlds (flat superflat without any blocks)
        }
        // A flat world with no layers at all counts as void, because the loop never runs and true
        // is returned.
        for (FlatLayerInfo layer : flat.settings().getLayersInfo()) {
            BlockState state = layer.getBlockState();
            if (state != null && !state.isAir()) {
                return false;
            }
        }
        return true;
    }
}
