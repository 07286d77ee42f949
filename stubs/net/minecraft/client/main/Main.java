package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

/**
 * Stand-in for the game's start, playing the parts of Minecraft, Fabric Loader and Mod Menu: loads each
 * mod that a fabric.mod.json on the classpath names (its lang file, then the main and the client
 * entrypoints), then takes a player's commands from standard input, one a line.
 */
public final class Main {
    private static final Map<String, List<String>> ENTRYPOINTS = new HashMap<>();
    private static Path gameDir;

    public static void main(String[] args) throws Exception {
        start(Path.of(args[Arrays.asList(args).indexOf("--gameDir") + 1]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.isBlank()) {
                run(line.trim(), System.out);
            }
        }
    }

    public static void start(Path dir) throws Exception {
        gameDir = dir;
        FabricLoader.getInstance().setGameDir(dir);
        ClassLoader loader = Main.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod = read(url.openStream());
            // Reads only each mod's en_us.json, whereas Minecraft loads the lang files of the
            // chosen language through its resource packs.
            InputStream lang = loader.getResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (lang != null) {
                read(lang).entrySet().forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
            }
            mod.getAsJsonObject("entrypoints").entrySet().forEach(e -> e.getValue().getAsJsonArray().forEach(
                    c -> ENTRYPOINTS.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(c.getAsString())));
        }
        for (String name : ENTRYPOINTS.getOrDefault("main", List.of())) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (String name : ENTRYPOINTS.getOrDefault("client", List.of())) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
    }

    /** Runs one command and prints its result, then the open screen. */
    public static void run(String line, PrintStream out) {
        String[] args = line.split("\\s+");
        Minecraft minecraft = Minecraft.getInstance();
        try {
            switch (args[0]) {
                case "createworld" -> {
                    minecraft.setScreenAndShow(new CreateWorldScreen(minecraft.screen));
                    out.println("world type: " + uiState().getWorldType().describePreset().getString());
                }
                case "worldtype" -> {
                    ResourceKey<?> key = ResourceKey.create(Registries.WORLD_PRESET, Identifier.tryParse(args[1]));
                    uiState().getNormalPresetList().stream().filter(e -> e.preset().key().equals(key)).findFirst()
                            .ifPresentOrElse(uiState()::setWorldType, () -> out.println("unknown world type"));
                    out.println("world type: " + uiState().getWorldType().describePreset().getString());
                }
                case "create" -> createWorld(args[1], out);
                case "modmenu" -> {
                    for (String name : ENTRYPOINTS.getOrDefault("modmenu", List.of())) {
                        // Opens the screen of every modmenu entrypoint in turn, each over the
                        // last, whereas Mod Menu opens the screen of the one mod picked from its
                        // list.
                        minecraft.setScreenAndShow(((ModMenuApi) create(name)).getModConfigScreenFactory()
                                .create(minecraft.screen));
                    }
                }
                case "render" -> {
                    GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                    minecraft.screen.extractRenderState(graphics, -1, -1, 0);
                    graphics.lines.forEach(out::println);
                }
                case "click" -> out.println("handled: " + minecraft.screen.mouseClicked(new MouseButtonEvent(
                        Double.parseDouble(args[1]), Double.parseDouble(args[2]),
                        args.length > 3 ? Integer.parseInt(args[3]) : 0), false));
                case "resize" -> minecraft.resize(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
                case "escape" -> minecraft.screen.onClose();
                default -> out.println("unknown command");
            }
        } catch (Exception ex) {
            out.println("failed: " + ex.getMessage());
        }
        out.println("screen: " + (minecraft.screen == null ? "none" : minecraft.screen.getTitle().getString()));
    }

    /** Makes world saves/NAME from the selected world type, starts its server and shows what is in it. */
    private static void createWorld(String name, PrintStream out) throws IOException {
        Path dir = Files.createDirectories(gameDir.resolve("saves").resolve(name));
        ServerLevel level = new ServerLevel(new Random().nextLong(), uiState().getWorldType().preset().value().overworld());
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(new MinecraftServer(dir, level));
        level.blocks().entrySet().stream().sorted(Map.Entry.comparingByKey(Comparator.comparingInt(BlockPos::getY)
                .thenComparingInt(BlockPos::getX).thenComparingInt(BlockPos::getZ))).forEach(e -> {
                    out.println("block " + e.getKey() + " " + e.getValue());
                    if (level.getBlockEntity(e.getKey()) instanceof ChestBlockEntity chest) {
                        for (int slot = 0; slot < chest.getContainerSize(); slot++) {
                            ItemStack stack = chest.getItem(slot);
                            if (!stack.isEmpty()) {
                                out.println("  slot " + slot + ": " + stack);
                            }
                        }
                    }
                });
        out.println("spawn: " + (level.getRespawnData() == null ? "not set" : level.getRespawnData().pos()));
    }

    private static WorldCreationUiState uiState() {
        if (!(Minecraft.getInstance().screen instanceof CreateWorldScreen screen)) {
            throw new IllegalStateException("no Create World screen open");
        }
        return screen.getUiState();
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static JsonObject read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
