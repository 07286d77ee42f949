package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's GUI drawing: records the text drawn, as "x y text" lines; no renderer. */
public class GuiGraphicsExtractor {
    public final List<String> lines = new ArrayList<>();

    /**
     * Draws nothing in this stub, whereas Minecraft's fill paints the rectangle.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void outline(int x, int y, int width, int height, int color) {
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        lines.add(x + " " + y + " " + text.getString());
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        centeredText(font, text.getString(), x, y, color);
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        lines.add(x + " " + y + " " + text + " (centered)");
    }
}
