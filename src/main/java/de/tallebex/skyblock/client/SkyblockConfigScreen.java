/*
 * Draws a settings panel over SkyblockConfig.INSTANCE and edits that config directly as rows are
 * clicked. init() rebuilds the row list, with each row holding lambdas that read or write one
 * config field, and recomputes the panel position. Rendering and click handling take their
 * geometry from the same helpers (rowY, valueX, saveX, saveY), so drawn boxes and hit boxes line
 * up. Rows exist only after init() has run, so rendering and clicks rely on it running first. The
 * save button and onClose both call SkyblockConfig.save(), and onClose then shows the parent
 * screen.
 */
package de.tallebex.skyblock.client;

import de.tallebex.skyblock.SkyblockConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Hand-drawn in-game config screen: a panel with one row per setting, a description line
 * for the active preset and a save button.
 */
public class SkyblockConfigScreen extends Screen {

    /**
     * VALUE_W is the whole value column, and a stepper splits it into two STEP_W buttons around a
     * 96 - 2*16 = 64 px number field.
     */
    private static final int PANEL_W = 320;
    private static final int ROW_H = 20;
    private static final int PAD = 10;
    private static final int VALUE_W = 96;
    private static final int STEP_W = 16;

    // Palette -- no vanilla analogue (plain fill, single-pixel outline)
    private static final int COL_BG      = 0xF00E0E14;
    /**
     * Colours are ARGB ints: the background's 0xF0 alpha leaves it slightly see-through, while
     * these are fully opaque.
     */
    private static final int COL_HEADER  = 0xFF262636;
    private static final int COL_FRAME   = 0xFF3B3B58;
    private static final int COL_BTN       = 0xFF2B2B38;
    private static final int COL_BTN_HOVER = 0xFF3C3C50;
    private static final int COL_BTN_EDGE  = 0xFF6C6C86;
    private static final int COL_SAVE      = 0xFF2E602E;
    private static final int COL_SAVE_HOVER = 0xFF3A7A3A;

    private final Screen parent;
    /**
     * A row's index in this list sets its vertical slot through rowY.
     */
    private final List<Row> rows = new ArrayList<>();

    /** Panel layout, recomputed in init(). */
    private int left;
    private int top;
    /**
     * Height in pixels of the whole panel, from its top edge through the save row.
     */
    private int panelH;

    public SkyblockConfigScreen() {
        this(null);
    }

    public SkyblockConfigScreen(Screen parent) {
        super(Component.translatable("exc_skyblock.config.title"));
        this.parent = parent;
    }

    // -- row model ---------------------------------------------------------------------

    private sealed interface Row permits Toggle, Choice, Stepper {
    }

    private record Toggle(String key, Supplier<Boolean> get, Consumer<Boolean> set) implements Row {
    }

    /**
     * cycle writes the next value back into the config, and get supplies the display label for it.
     */
    private record Choice(String key, Supplier<Component> get, Runnable cycle) implements Row {
    }

    /**
     * min and max are inclusive bounds, enforced only when a step button is clicked.
     */
    private record Stepper(String key, Supplier<Integer> get, IntConsumer set, int min, int max) implements Row {
    }

    // -- layout ------------------------------------------------------------------------

    @Override
    protected void init() {
        SkyblockConfig cfg = SkyblockConfig.INSTANCE;
        // init() runs again when the window is resized, and without this clear every row would be
        // appended a second time.
        rows.clear();
        rows.add(new Toggle("exc_skyblock.config.enabled", () -> cfg.generateIsland, v -> cfg.generateIsland = v));
        // presetOrDefault() is applied before next(), so a stored name it does not resolve is
        // replaced by its fallback value first. The result is stored back as the enum constant's
        // name.
        rows.add(new Choice("exc_skyblock.config.preset",
                () -> cfg.presetOrDefault().label(),
                () -> cfg.preset = cfg.presetOrDefault().next().name()));
        rows.add(new Choice("exc_skyblock.config.tree",
                () -> cfg.treeTypeOrDefault().label(),
                () -> cfg.treeType = cfg.treeTypeOrDefault().next().name()));
        rows.add(new Stepper("exc_skyblock.config.height", () -> cfg.islandHeight, v -> cfg.islandHeight = v, -60, 300));
        rows.add(new Stepper("exc_skyblock.config.radius", () -> cfg.islandRadius, v -> cfg.islandRadius = v, 0, 32));
        rows.add(new Stepper("exc_skyblock.config.depth", () -> cfg.islandDepth, v -> cfg.islandDepth = v, 1, 32));
        rows.add(new Stepper("exc_skyblock.config.trees_min", () -> cfg.treesMin, v -> cfg.treesMin = v, 0, 16));
        rows.add(new Stepper("exc_skyblock.config.trees_max", () -> cfg.treesMax, v -> cfg.treesMax = v, 0, 16));
        rows.add(new Toggle("exc_skyblock.config.grass", () -> cfg.grassTop, v -> cfg.grassTop = v));
        rows.add(new Toggle("exc_skyblock.config.chest", () -> cfg.chest, v -> cfg.chest = v));
        rows.add(new Toggle("exc_skyblock.config.spawn", () -> cfg.setWorldSpawn, v -> cfg.setWorldSpawn = v));
        rows.add(new Toggle("exc_skyblock.config.preselect", () -> cfg.preselectWorldType, v -> cfg.preselectWorldType = v));

        // With 12 rows the height is 30 + 12*20 + 46 = 316 px.
        panelH = 30 + rows.size() * ROW_H + 46; // header + rows + preset note/save row
        left = (width - PANEL_W) / 2;
        // The panel is centred, but its top is clamped to 4 px: at a height of 300, (300-316)/2 =
        // -8 becomes 4.
        top = Math.max(4, (height - panelH) / 2);
    }

    private int rowY(int index) {
        // Rows start 30 px below the top, under the 20 px header strip.
        return top + 30 + index * ROW_H;
    }

    private int valueX() {
        // The value column is right-aligned inside the padding, at left + 320 - 10 - 96 = left +
        // 214.
        return left + PANEL_W - PAD - VALUE_W;
    }

    private int saveX() {
        return left + PANEL_W - PAD - 80;
    }

    private int saveY() {
        // With 12 rows, the rows end at top+270 and the save row begins at top+288.
        return top + panelH - 28;
    }

    // -- rendering -----------------------------------------------------------------------

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Panel backing plus border.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // Drawing order matters here: background, then header, then frame, then title, so each
        // layer paints over the one before it.
        graphics.fill(left, top, left + PANEL_W, top + panelH, COL_BG);
        graphics.fill(left, top, left + PANEL_W, top + 20, COL_HEADER); // header strip behind the title
        graphics.outline(left, top, PANEL_W, panelH, COL_FRAME);
        graphics.text(font, title, left + PAD, top + 6, 0xFFFFFFFF, false);

        for (int i = 0; i < rows.size(); i++) {
            drawRow(graphics, rows.get(i), i, mouseX, mouseY);
        }

        // Description line for the active preset
        graphics.text(font, SkyblockConfig.INSTANCE.presetOrDefault().description(), left + PAD, saveY() + 6, 0xFF9C9CB4, false);

        // Save button
        boolean hoverSave = inBox(mouseX, mouseY, saveX(), saveY(), 80, 18);
        graphics.fill(saveX(), saveY(), saveX() + 80, saveY() + 18, hoverSave ? COL_SAVE_HOVER : COL_SAVE);
        graphics.outline(saveX(), saveY(), 80, 18, 0xFF80B080);
        graphics.centeredText(font, Component.translatable("exc_skyblock.config.save"),
                saveX() + 40, saveY() + 5, 0xFFFFFFFF);
    }

    private void drawRow(GuiGraphicsExtractor graphics, Row row, int index, int mouseX, int mouseY) {
        int y = rowY(index);
        // The switch needs no default because Row is sealed over exactly these three records.
        String key = switch (row) {
            case Toggle t -> t.key();
            case Choice c -> c.key();
            case Stepper s -> s.key();
        };
        // Left column: label
        graphics.text(font, Component.translatable(key), left + PAD, y + 4, 0xFFD8D8E4, false);

        if (row instanceof Stepper s) {
            int x = valueX();
            drawButton(graphics, x, y, STEP_W, Component.literal("-"), mouseX, mouseY);
            // Controls are ROW_H - 4 = 16 px tall, which leaves a 4 px gap between rows.
            graphics.fill(x + STEP_W, y, x + VALUE_W - STEP_W, y + ROW_H - 4, 0xFF1A1A24);
            graphics.centeredText(font, String.valueOf(s.get().get()), x + VALUE_W / 2, y + 4, 0xFFFFE070);
            drawButton(graphics, x + VALUE_W - STEP_W, y, STEP_W, Component.literal("+"), mouseX, mouseY);
        } else {
            Component value = switch (row) {
                case Toggle t -> t.get().get()
                        ? Component.translatable("exc_skyblock.config.on")
                        : Component.translatable("exc_skyblock.config.off");
                case Choice c -> c.get().get();
                // The default case stands for Stepper, which the branch above already handles, and
                // keeps this switch exhaustive.
                default -> Component.empty();
            };
            drawButton(graphics, valueX(), y, VALUE_W, value, mouseX, mouseY);
        }
    }

    /** Button: plain fill tinted on hover, 1px edge, centered label. */
    private void drawButton(GuiGraphicsExtractor graphics, int x, int y, int w, Component label,
                            int mouseX, int mouseY) {
        // The hover box uses the same width and 16 px height as the fill below it.
        boolean hover = inBox(mouseX, mouseY, x, y, w, ROW_H - 4);
        graphics.fill(x, y, x + w, y + ROW_H - 4, hover ? COL_BTN_HOVER : COL_BTN);
        graphics.outline(x, y, w, ROW_H - 4, COL_BTN_EDGE);
        graphics.centeredText(font, label, x + w / 2, y + 4, 0xFFFFFFFF);
    }

    private static boolean inBox(double mouseX, double mouseY, int x, int y, int w, int h) {
        // The left and top edges count as inside, but the right and bottom edges do not, so
        // touching boxes never both match.
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    // -- input ---------------------------------------------------------------------------

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only the primary button (0) is handled here, and any other button goes straight to the
        // superclass.
        if (event.button() != 0) return super.mouseClicked(event, doubleClick);
        double mx = event.x();
        double my = event.y();

        // The save button is tested before the rows, and saving closes the screen through onClose.
        if (inBox(mx, my, saveX(), saveY(), 80, 18)) {
            SkyblockConfig.save();
            onClose();
            return true;
        }

        for (int i = 0; i < rows.size(); i++) {
            int y = rowY(i);
            // A row is chosen only by its vertical band. Once a click lands in that band, the
            // method returns for this row and does not pass the click to the superclass.
            if (my < y || my >= y + ROW_H - 4) continue;
            Row row = rows.get(i);
            if (row instanceof Stepper s) {
                int x = valueX();
                int cur = s.get().get();
                if (inBox(mx, my, x, y, STEP_W, ROW_H - 4)) {
                    // Clamping keeps the value in range: a radius of 0 gives max(0, -1) = 0, so it
                    // stays at 0.
                    s.set().accept(Math.max(s.min(), cur - 1));
                    return true;
                }
                if (inBox(mx, my, x + VALUE_W - STEP_W, y, STEP_W, ROW_H - 4)) {
                    s.set().accept(Math.min(s.max(), cur + 1));
                    return true;
                }
                // A click in a stepper row that misses both buttons returns false.
                return false;
            }
            if (inBox(mx, my, valueX(), y, VALUE_W, ROW_H - 4)) {
                switch (row) {
                    // A toggle flips its current value.
                    case Toggle t -> t.set().accept(!t.get().get());
                    case Choice c -> c.cycle().run();
                    default -> { }
                }
                return true;
            }
            return false;
        }
        // Only clicks that miss the save button and every row band reach the superclass.
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void onClose() {
        // Every close that goes through this method persists the edits before the parent screen is
        // shown.
        SkyblockConfig.save();
        Minecraft.getInstance().setScreenAndShow(parent);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false means opening the screen does not pause the game.
        return false;
    }
}
