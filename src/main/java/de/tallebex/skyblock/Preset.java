package de.tallebex.skyblock;

import net.minecraft.network.chat.Component;

/** The selectable island/start presets */
public enum Preset {
    DIRT_ONLY("only_dirt"),
    DIRT_TREE("dirt_tree"),
    SMALL_ISLAND("small_island"),
    CLASSIC("classic");

    private final String key;

    Preset(String key) {
        this.key = key;
    }

    /** Translatable label */
    public Component label() {
        return Component.translatable("exc_skyblock.preset." + this.key);
    }

    /** Translatable description */
    public Component description() {
        return Component.translatable("exc_skyblock.preset." + this.key + ".desc");
    }

    /** Cycles to the next preset */
    public Preset next() {
        Preset[] values = values();
        // This wraps from the last constant back to the first, so the declaration order sets the
        // cycle.
        return values[(this.ordinal() + 1) % values.length];
    }

    /** Parses a preset by its enum name, falls back to {@link #DIRT_TREE} */
    public static Preset byName(String name) {
        if (name != null) {
            for (Preset preset : values()) {
                if (preset.name().equalsIgnoreCase(name.trim())) {
                    return preset;
                }
            }
        }
        return DIRT_TREE;
    }
}
