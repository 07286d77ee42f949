package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

/** Stand-in for Minecraft's client: the open screen and the window's GUI size, no window. */
public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Screen screen;
    private int width = 640;
    private int height = 360;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Opens the screen (null closes it) and initialises it. */
    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }

    /** A window resize: the open screen is initialised again at the new size. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        setScreenAndShow(screen);
    }
}
