package net.minecraft.world.level.block;

import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

/** Stand-in for Minecraft's leaves: distance 1..7 to a log (default 7) and persistent (default false). */
public class LeavesBlock extends Block {
    public static final int DECAY_DISTANCE = 7;
    public static final Property<Integer> DISTANCE = new Property<>("distance", List.of(1, 2, 3, 4, 5, 6, 7));
    public static final Property<Boolean> PERSISTENT = new Property<>("persistent", List.of(true, false));

    public LeavesBlock(String id) {
        super(id, Map.of(DISTANCE, DECAY_DISTANCE, PERSISTENT, false));
    }
}
