package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Stand-in for Minecraft's block: an id and a default state with the block's properties. */
public class Block {
    /** setBlock flags: update neighbours (1) and tell clients (2). */
    public static final int UPDATE_ALL = 3;

    private final String id;
    private final BlockState defaultState;

    public Block(String id) {
        this(id, Map.of());
    }

    protected Block(String id, Map<Property<?>, Object> defaults) {
        this.id = id;
        this.defaultState = new BlockState(this, defaults);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return id;
    }
}
