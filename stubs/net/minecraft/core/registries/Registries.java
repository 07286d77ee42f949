/*
 * Only this registry key exists here, unlike Minecraft's many.
 */
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

/** Stand-in for Minecraft's registry keys. */
public final class Registries {
    public static final ResourceKey<Registry<WorldPreset>> WORLD_PRESET = new ResourceKey<>(
            Identifier.withDefaultNamespace("root"), Identifier.withDefaultNamespace("worldgen/world_preset"));
}
