/*
 * Defines a plain block with two boolean state flags, building and active, both false in its
 * default state; ModBlocks gives it light level 7 while the building flag is true and 0 otherwise.
 */
package com.briveren.deepdarkdimdungeons.portal;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Deep Dark Portal Frame Block with building and active states
 */
public class DeepDarkPortalFrameBlock extends Block {

    public static final BooleanProperty IS_BUILDING = BooleanProperty.create("is_building");
    public static final BooleanProperty IS_ACTIVE = BooleanProperty.create("is_active");

    public DeepDarkPortalFrameBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(IS_BUILDING, false)
                .setValue(IS_ACTIVE, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both flags must be listed here, because the default state set in the constructor comes
        // from this definition, which the super constructor builds first.
        builder.add(IS_BUILDING, IS_ACTIVE);
    }
}
