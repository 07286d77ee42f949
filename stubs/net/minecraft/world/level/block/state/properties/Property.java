package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** Stand-in for Minecraft's block state property: a name and the values it allows. */
public record Property<T>(String name, List<T> values) {
}
