package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Stand-in for Minecraft's built-in registries: the blocks of Blocks and the items of the default starter chest. */
public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        for (String name : List.of("ice", "lava_bucket", "bone_meal", "melon_seeds", "pumpkin_seeds", "sugar_cane",
                "cactus", "brown_mushroom", "red_mushroom", "oak_sapling")) {
            ITEM.register(name, new Item("minecraft:" + name));
        }
    }
}
