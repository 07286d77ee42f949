/*
 * Lists the tree variants for the starter island, each pairing a log block and a leaves block with
 * a crown shape and a trunk height range. IslandBuilder draws the trunk height from minHeight to
 * maxHeight inclusive and picks the leaf pattern by shape. next() and byName() let callers cycle
 * through or parse the constants, with OAK as the fallback.
 */
package de.tallebex.skyblock;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Tree variants for the starter island */
public enum TreeType {
    /**
     * For OAK, buildTree computes 4 + nextInt(6 - 4 + 1), giving a trunk of 4, 5 or 6 logs.
     */
    OAK("oak", () -> Blocks.OAK_LOG, () -> Blocks.OAK_LEAVES, Shape.ROUND, 4, 6),
    BIRCH("birch", () -> Blocks.BIRCH_LOG, () -> Blocks.BIRCH_LEAVES, Shape.ROUND, 5, 7),
    SPRUCE("spruce", () -> Blocks.SPRUCE_LOG, () -> Blocks.SPRUCE_LEAVES, Shape.CONIFER, 6, 9),
    JUNGLE("jungle", () -> Blocks.JUNGLE_LOG, () -> Blocks.JUNGLE_LEAVES, Shape.ROUND, 5, 8),
    ACACIA("acacia", () -> Blocks.ACACIA_LOG, () -> Blocks.ACACIA_LEAVES, Shape.ROUND, 5, 7);

    /** Rough silhouette of the leaf crown */
    public enum Shape {
        /** Broad, like an oak */
        ROUND,
        /** Conical, like a spruce */
        CONIFER
    }

    private final String key;
    /**
     * Blocks are kept as suppliers and resolved on every log() or leaves() call.
     */
    private final Supplier<Block> log;
    private final Supplier<Block> leaves;
    private final Shape shape;
    private final int minHeight;
    private final int maxHeight;

    TreeType(String key, Supplier<Block> log, Supplier<Block> leaves, Shape shape, int minHeight, int maxHeight) {
        this.key = key;
        this.log = log;
        this.leaves = leaves;
        this.shape = shape;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
    }

    public Component label() {
        return Component.translatable("exc_skyblock.tree." + this.key);
    }

    public Block log() {
        return this.log.get();
    }

    public Block leaves() {
        return this.leaves.get();
    }

    public Shape shape() {
        return this.shape;
    }

    public int minHeight() {
        return this.minHeight;
    }

    public int maxHeight() {
        return this.maxHeight;
    }

    /**
     * Follows declaration order and wraps, so ACACIA cycles back to OAK.
     */
    public TreeType next() {
        TreeType[] values = values();
        return values[(this.ordinal() + 1) % values.length];
    }

    /**
     * Matches the trimmed enum name, ignoring case, not the lower-case key; null or unknown names
     * give OAK.
     */
    public static TreeType byName(String name) {
        if (name != null) {
            for (TreeType type : values()) {
                if (type.name().equalsIgnoreCase(name.trim())) {
                    return type;
                }
            }
        }
        return OAK;
    }
}
