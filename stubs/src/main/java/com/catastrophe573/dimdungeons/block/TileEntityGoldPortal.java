// Stands in for DimDungeons' gold portal (exit door) block entity.
package com.catastrophe573.dimdungeons.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

public class TileEntityGoldPortal extends BlockEntity {
    public BlockPos destination;
    public String destinationDimension;
    public Direction exitFacing;

    public TileEntityGoldPortal(BlockPos pos) {
        super(pos);
    }

    public void setDestination(double x, double y, double z, String dimension, Direction facing) {
        destination = BlockPos.containing(x, y, z);
        destinationDimension = dimension;
        exitFacing = facing;
    }
}
