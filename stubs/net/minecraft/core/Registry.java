package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's registry: values looked up by their id. */
public final class Registry<T> {
    private final Map<Identifier, T> entries = new HashMap<>();

    public <V extends T> V register(String name, V value) {
        // Duplicate names overwrite here; Minecraft's registry throws instead.
        entries.put(Identifier.withDefaultNamespace(name), value);
        return value;
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(entries.get(id));
    }
}
