package net.minecraft.core;

/** Stand-in for Minecraft's block position: an immutable x, y, z triple. */
public record BlockPos(int getX, int getY, int getZ) {

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(getX + dx, getY + dy, getZ + dz);
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos above(int n) {
        return offset(0, n, 0);
    }

    public BlockPos below() {
        return offset(0, -1, 0);
    }

    @Override
    public String toString() {
        return getX + " " + getY + " " + getZ;
    }
}
