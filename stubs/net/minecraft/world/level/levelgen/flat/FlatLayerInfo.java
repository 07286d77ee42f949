package net.minecraft.world.level.levelgen.flat;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for one superflat layer: a block and its height. */
public record FlatLayerInfo(int height, Block block) {

    public BlockState getBlockState() {
        return block.defaultBlockState();
    }
}
