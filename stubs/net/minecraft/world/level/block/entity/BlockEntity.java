package net.minecraft.world.level.block.entity;

/** Stand-in for Minecraft's block entity: nothing to save or sync here. */
public class BlockEntity {

    public void setChanged() {
    }
}
