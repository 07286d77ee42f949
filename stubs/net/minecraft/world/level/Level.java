package net.minecraft.world.level;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's world base class: only the overworld's key. */
public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(
            Identifier.withDefaultNamespace("dimension"), Identifier.withDefaultNamespace("overworld"));
}
