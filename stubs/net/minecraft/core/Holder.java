package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's registry holder: a value with the key it is registered under. */
public record Holder<T>(ResourceKey<T> key, T value) {

    public boolean is(ResourceKey<T> other) {
        return key.equals(other);
    }
}
