package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;

/** Stand-in for Minecraft's block list: the blocks the mod and a vanilla superflat world use. */
public final class Blocks {
    public static final Block AIR = register("air", Block::new);
    public static final Block BEDROCK = register("bedrock", Block::new);
    public static final Block DIRT = register("dirt", Block::new);
    public static final Block GRASS_BLOCK = register("grass_block", Block::new);
    /**
     * The chest has no facing, type or waterlogged properties here, unlike Minecraft's.
     */
    public static final Block CHEST = register("chest", Block::new);
    /**
     * Logs have no properties here; Minecraft's logs carry an axis property.
     */
    public static final Block OAK_LOG = register("oak_log", Block::new);
    public static final Block OAK_LEAVES = register("oak_leaves", LeavesBlock::new);
    public static final Block BIRCH_LOG = register("birch_log", Block::new);
    public static final Block BIRCH_LEAVES = register("birch_leaves", LeavesBlock::new);
    public static final Block SPRUCE_LOG = register("spruce_log", Block::new);
    public static final Block SPRUCE_LEAVES = register("spruce_leaves", LeavesBlock::new);
    public static final Block JUNGLE_LOG = register("jungle_log", Block::new);
    public static final Block JUNGLE_LEAVES = register("jungle_leaves", LeavesBlock::new);
    public static final Block ACACIA_LOG = register("acacia_log", Block::new);
    public static final Block ACACIA_LEAVES = register("acacia_leaves", LeavesBlock::new);

    private static Block register(String name, Function<String, Block> factory) {
        return BuiltInRegistries.BLOCK.register(name, factory.apply("minecraft:" + name));
    }
}
