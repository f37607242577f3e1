/*
 * Teleports entities inside this block, on the server only, to the destination that
 * PortalDestinationManager holds for the block's position, in the dungeon dimension and centred on
 * that block. The block state carries a horizontal axis that defaults to X.
 */
package com.briveren.deepdarkdimdungeons.portal;

import com.catastrophe573.dimdungeons.utils.DungeonUtils;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Deep Dark Portal Block - sends entities inside it to its dungeon's entrance
 */
public class DeepDarkPortalBlock extends Block {

    public DeepDarkPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(BlockStateProperties.HORIZONTAL_AXIS, Direction.Axis.X));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.HORIZONTAL_AXIS);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // entityInside is also called on client levels; returning here keeps the saved-data lookup
        // and the teleport on the server.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        BlockPos destination = PortalDestinationManager.get(serverLevel).getPortalDestination(pos);
        // When the manager has no destination for this position, the entity stays where it is.
        if (destination != null) {
            // The empty flag set makes x, y and z absolute; adding 0.5 centres the entity on the
            // destination block, and yaw and pitch are kept.
            entity.teleportTo(DungeonUtils.getDungeonWorld(serverLevel.getServer()), destination.getX() + 0.5, destination.getY(), destination.getZ() + 0.5,
                    Set.of(), entity.getYRot(), entity.getXRot());
        }
    }
}
