package de.tallebex.skyblock.client;

import de.tallebex.skyblock.Skyblock;
import de.tallebex.skyblock.SkyblockConfig;

import java.lang.ref.WeakReference;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

/**
 * Client-side entrypoint: world-creation integration.
 */
public class SkyblockClient implements ClientModInitializer {

    /**
     * Key of the world preset registered under the mod's own namespace; matched against preset
     * entries by registry key, not by display name.
     */
    public static final ResourceKey<WorldPreset> SKYBLOCK_PRESET =
            ResourceKey.create(Registries.WORLD_PRESET, Identifier.fromNamespaceAndPath(Skyblock.MOD_ID, "skyblock"));

    /** The screen instance we last preselected on, so each instance is only handled once. */
    private static WeakReference<Screen> handled = new WeakReference<>(null);

    @Override
    public void onInitializeClient() {
        // AFTER_INIT fires again whenever the screen re-inits, for example on resize, so the guard
        // below keeps a user's later choice from being overwritten.
        ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
            if (!(screen instanceof CreateWorldScreen create)) return;
            if (!SkyblockConfig.INSTANCE.preselectWorldType) return;

            if (handled.get() == screen) return; // already processed for this screen instance
            // A weak reference lets the closed screen be garbage collected; a new
            // CreateWorldScreen instance compares unequal and is preselected once again.
            handled = new WeakReference<>(screen);

            preselect(create);
        });
    }

    /**
     * Preselects the Skyblock world type if the normal preset list contains the preset
     * with the registry key {@code exc_skyblock:skyblock}.
     */
    private static void preselect(CreateWorldScreen create) {
        // Any failure here is logged and swallowed so world creation still opens with its default
        // type.
        try {
            WorldCreationUiState state = create.getUiState();
            if (state == null) return;
            for (WorldCreationUiState.WorldTypeEntry entry : state.getNormalPresetList()) {
                // Entries with no preset are skipped; if no entry matches, the world type is left
                // unchanged.
                if (entry.preset() != null && entry.preset().is(SKYBLOCK_PRESET)) {
                    state.setWorldType(entry);
                    return;
                }
            }
        } catch (Exception e) {
            Skyblock.LOGGER.warn("World type could not be preselected", e);
        }
    }
}
