package com.briveren.deepdarkdimdungeons;

import com.briveren.deepdarkdimdungeons.portal.DeepDarkPortalBlock;
import com.briveren.deepdarkdimdungeons.portal.DeepDarkPortalFrameBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Block registry for the DeepDarkDimDungeons mod
 */
public class ModBlocks {

    // Create a Deferred Register to hold Blocks which will all be registered under modid
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks(Deepdarkdimdungeons.MODID);

    // Deep Dark Portal - not registered as BlockItem
    public static final DeferredBlock<Block> DEEP_DARK_PORTAL =
            BLOCKS.register("deep_dark_portal", () -> new DeepDarkPortalBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_BLACK)
                    .noCollission()
                    .lightLevel(state -> 11)
                    .strength(-1.0F, 3600000.0F)
                    .noLootTable()
                    .sound(SoundType.GLASS)));

    // Deep Dark Portal Frame - glows while building
    public static final DeferredBlock<Block> DEEP_DARK_PORTAL_FRAME =
            BLOCKS.register("deep_dark_portal_frame", () -> new DeepDarkPortalFrameBlock(BlockBehaviour.Properties
                    .ofFullCopy(Blocks.REINFORCED_DEEPSLATE)
                    .lightLevel(state -> state.getValue(DeepDarkPortalFrameBlock.IS_BUILDING) ? 7 : 0)));
}
