package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's text: a literal or a key translated through the loaded lang files. */
public final class Component {
    /** Loaded translations; the host adds each mod's lang file. */
    public static final Map<String, String> LANGUAGE = new HashMap<>(Map.of(
            "generator.minecraft.normal", "Default", "generator.minecraft.flat", "Superflat"));

    private final String text;
    private final boolean translate;

    private Component(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component empty() {
        return literal("");
    }

    public String getString() {
        return translate ? LANGUAGE.getOrDefault(text, text) : text;
    }
}
