package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Create World screen: shows the selected world type; Escape goes back. */
public class CreateWorldScreen extends Screen {
    private final Screen lastScreen;
    private final WorldCreationUiState uiState = new WorldCreationUiState();

    public CreateWorldScreen(Screen lastScreen) {
        super(Component.literal("Create New World"));
        this.lastScreen = lastScreen;
    }

    public WorldCreationUiState getUiState() {
        return uiState;
    }

    /**
     * Draws only the title and the world type here, unlike Minecraft's screen with its tabs and
     * buttons.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.text(font, title, 10, 10, 0xFFFFFFFF, false);
        graphics.text(font, uiState.getWorldType().describePreset(), 10, 30, 0xFFFFFFFF, false);
    }

    @Override
    public void onClose() {
        minecraft.setScreenAndShow(lastScreen);
    }
}
