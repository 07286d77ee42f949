package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/** Stand-in for Minecraft's item: only its id. */
public class Item implements ItemLike {
    private final String id;

    /**
     * Minecraft's Item takes Item.Properties, not an id.
     */
    public Item(String id) {
        this.id = id;
    }

    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return id;
    }
}
