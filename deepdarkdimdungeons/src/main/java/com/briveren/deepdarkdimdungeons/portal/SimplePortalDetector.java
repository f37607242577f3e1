/*
 * Finds a rectangular frame of reinforced deepslate standing in a vertical plane around a given
 * block. When one is found, it is described as a PortalFrame that can fill its inside with this
 * mod's portal block. detectPortalFrame tries the X-axis plane before the Z-axis plane. Each
 * attempt walks down and left to the frame's corner, measures the inside from the bottom row and
 * the left column, checks the size limits, then checks all four edges and that the inside is air
 * or replaceable. Width and height are interior sizes, and bottomLeft is the corner frame block
 * itself.
 */
package com.briveren.deepdarkdimdungeons.portal;

import com.briveren.deepdarkdimdungeons.ModBlocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class SimplePortalDetector {

    /**
     * Holds a detected frame. bottomLeft is the lower corner deepslate block, width and height
     * count interior blocks only, and axis names the plane the frame lies in.
     */
    public static class PortalFrame {
        public final BlockPos bottomLeft;
        public final int width;
        public final int height;
        public final Direction.Axis axis;

        public PortalFrame(BlockPos bottomLeft, int width, int height, Direction.Axis axis) {
            this.bottomLeft = bottomLeft;
            this.width = width;
            this.height = height;
            this.axis = axis;
        }

        /**
         * Places the portal block, with its horizontal axis set to the frame's axis, at each
         * interior position, offset one block right and one block up from the corner.
         */
        public void createPortal(Level level) {
            BlockState portalState = ModBlocks.DEEP_DARK_PORTAL.get().defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_AXIS, axis);

            // Determine the correct directions based on axis
            Direction rightDir = axis == Direction.Axis.X ? Direction.EAST : Direction.NORTH;

            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    BlockPos pos = bottomLeft.relative(rightDir, x + 1).above(y + 1);
                    level.setBlock(pos, portalState, 3); // UPDATE_CLIENTS | UPDATE_NEIGHBORS
                }
            }
        }
    }

    /**
     * Returns null when neither plane holds a valid frame. A block that sits in a valid frame on
     * both axes gets the X-axis result.
     */
    @Nullable
    public static PortalFrame detectPortalFrame(Level level, BlockPos clickedPos) {
        // Try detecting in X direction first
        PortalFrame frame = tryDetectFrame(level, clickedPos, Direction.Axis.X);
        if (frame != null) return frame;

        // Try detecting in Z direction
        frame = tryDetectFrame(level, clickedPos, Direction.Axis.Z);
        return frame;
    }

    @Nullable
    private static PortalFrame tryDetectFrame(Level level, BlockPos start, Direction.Axis axis) {
        // Find the bottom-left corner of the frame from the start block
        BlockPos bottomLeft = findBottomLeftCorner(level, start, axis);
        if (bottomLeft == null) return null;

        // Measure dimensions from the found corner
        int width = measureWidth(level, bottomLeft, axis);
        // Both measures are interior sizes, limited to 2 to 21 wide and 3 to 21 tall. A frame of 4
        // by 5 deepslate blocks measures 2 by 3, which is the smallest size accepted.
        int height = measureHeight(level, bottomLeft, axis);

        // Validate size limits
        if (width < 2 || height < 3 || width > 21 || height > 21) return null;

        // Validate that this is actually a complete frame
        if (!validateFrame(level, bottomLeft, width, height, axis)) return null;

        return new PortalFrame(bottomLeft, width, height, axis);
    }

    /**
     * Starting from an air block just above the bottom row, the first loop drops onto that row.
     * The left walk then follows the row to its end, and the last loop drops again if the row sits
     * on more deepslate. For an X-axis frame whose corner is (3, 64, 0), starting at (5, 65, 0)
     * gives (5, 64, 0) and then (3, 64, 0). Null means the final block is not deepslate, as when
     * the start is not deepslate and has none below it or to its left.
     */
    @Nullable
    private static BlockPos findBottomLeftCorner(Level level, BlockPos start, Direction.Axis axis) {
        // First, find the bottom of any frame we might be touching
        BlockPos bottom = start;
        while (level.getBlockState(bottom.below()).is(Blocks.REINFORCED_DEEPSLATE)) {
            bottom = bottom.below();
        }

        // Now find the leftmost point at this bottom level
        Direction leftDir = axis == Direction.Axis.X ? Direction.WEST : Direction.SOUTH;
        BlockPos left = bottom;

        while (level.getBlockState(left.relative(leftDir)).is(Blocks.REINFORCED_DEEPSLATE)) {
            left = left.relative(leftDir);
        }
        while (level.getBlockState(left.below()).is(Blocks.REINFORCED_DEEPSLATE)) {
            left = left.below();
        }

        // Verify we found a valid corner
        if (!level.getBlockState(left).is(Blocks.REINFORCED_DEEPSLATE)) {
            return null;
        }

        return left;
    }

    /**
     * Counts contiguous deepslate from the corner in the right direction, corner included,
     * stopping at 23, then subtracts the two edge blocks. For example, 6 blocks give an interior
     * width of 4, and a run of 23 or more gives 21, which still passes the size check and is left
     * to validateFrame.
     */
    private static int measureWidth(Level level, BlockPos corner, Direction.Axis axis) {
        Direction rightDir = axis == Direction.Axis.X ? Direction.EAST : Direction.NORTH;
        int width = 0;
        BlockPos pos = corner;

        while (level.getBlockState(pos).is(Blocks.REINFORCED_DEEPSLATE) && width < 23) {
            width++;
            pos = pos.relative(rightDir);
        }

        return width - 2; // Subtract 2 for the frame
    }

    /**
     * Counts the same way up the left column from the corner. Fewer than 2 blocks give a negative
     * result, which the size check rejects.
     */
    private static int measureHeight(Level level, BlockPos corner, Direction.Axis axis) {
        int height = 0;
        BlockPos pos = corner;

        while (level.getBlockState(pos).is(Blocks.REINFORCED_DEEPSLATE) && height < 23) {
            height++;
            pos = pos.above();
        }

        return height - 2; // Subtract 2 for the frame
    }

    /**
     * Rechecks every edge block of the full frame (interior size plus two) and every interior
     * block. The top row and the right column are where a mismatch is first found, since measuring
     * only walked the bottom row and the left column.
     */
    private static boolean validateFrame(Level level, BlockPos corner, int interiorWidth, int interiorHeight, Direction.Axis axis) {
        Direction rightDir = axis == Direction.Axis.X ? Direction.EAST : Direction.NORTH;
        int frameWidth = interiorWidth + 2;
        int frameHeight = interiorHeight + 2;

        // Check bottom row
        for (int x = 0; x < frameWidth; x++) {
            BlockPos pos = corner.relative(rightDir, x);
            if (!level.getBlockState(pos).is(Blocks.REINFORCED_DEEPSLATE)) {
                return false;
            }
        }

        // Check top row
        for (int x = 0; x < frameWidth; x++) {
            BlockPos pos = corner.relative(rightDir, x).above(frameHeight - 1);
            if (!level.getBlockState(pos).is(Blocks.REINFORCED_DEEPSLATE)) {
                return false;
            }
        }

        // Check left column
        for (int y = 0; y < frameHeight; y++) {
            BlockPos pos = corner.above(y);
            if (!level.getBlockState(pos).is(Blocks.REINFORCED_DEEPSLATE)) {
                return false;
            }
        }

        // Check right column
        for (int y = 0; y < frameHeight; y++) {
            BlockPos pos = corner.relative(rightDir, frameWidth - 1).above(y);
            if (!level.getBlockState(pos).is(Blocks.REINFORCED_DEEPSLATE)) {
                return false;
            }
        }

        // Check interior (should be air or replaceable)
        for (int x = 1; x < frameWidth - 1; x++) {
            for (int y = 1; y < frameHeight - 1; y++) {
                BlockPos pos = corner.relative(rightDir, x).above(y);
                BlockState state = level.getBlockState(pos);
                if (!state.isAir() && !state.canBeReplaced()) {
                    return false;
                }
            }
        }

        return true;
    }
}
