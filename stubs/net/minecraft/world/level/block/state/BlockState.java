package net.minecraft.world.level.block.state;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

/** Stand-in for Minecraft's block state: a block with a value for each of its properties. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values = new TreeMap<>(Comparator.comparing(Property::name));

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values.putAll(values);
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean is(Block other) {
        return block == other;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        return (T) values.get(property);
    }

    /** A copy with the property set; fails for a property or value the block does not have. */
    public <T> BlockState setValue(Property<T> property, T value) {
        if (!values.containsKey(property) || !property.values().contains(value)) {
            throw new IllegalArgumentException("Cannot set " + property.name() + "=" + value + " on " + block);
        }
        BlockState copy = new BlockState(block, values);
        copy.values.put(property, value);
        return copy;
    }

    @Override
    public String toString() {
        return values.isEmpty() ? block.toString() : values.entrySet().stream()
                .map(e -> e.getKey().name() + "=" + e.getValue())
                .collect(Collectors.joining(",", block + "[", "]"));
    }
}
