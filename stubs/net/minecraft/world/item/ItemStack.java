package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/** Stand-in for Minecraft's item stack: an item and an amount. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        // Unlike Minecraft, an air stack does not count as empty here.
        return item == null || count <= 0;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
