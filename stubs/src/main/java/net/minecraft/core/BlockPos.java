// Stands in for Minecraft's block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos relative(Direction direction, int distance) {
        // Vertical steps are dropped, so UP and DOWN leave the position unchanged; Minecraft also
        // applies the direction's Y step.
        return offset(direction.getStepX() * distance, 0, direction.getStepZ() * distance);
    }

    public BlockPos relative(Direction direction) {
        return relative(direction, 1);
    }

    public BlockPos above(int distance) {
        return offset(0, distance, 0);
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos below() {
        return above(-1);
    }

    public BlockPos west(int distance) {
        return relative(Direction.WEST, distance);
    }

    public String toShortString() {
        return x + ", " + y + ", " + z;
    }
}
