package com.briveren.deepdarkdimdungeons;

import com.briveren.deepdarkdimdungeons.portal.DeepDarkCatalyst;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Item registry for the DeepDarkDimDungeons mod
 */
public class ModItems {

    // Create a Deferred Register to hold Items which will all be registered under modid
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(Deepdarkdimdungeons.MODID);

    // Deep Dark Catalyst - Durability 64
    public static final DeferredItem<Item> DEEP_DARK_CATALYST =
            ITEMS.register("deep_dark_catalyst", () ->
                    new DeepDarkCatalyst(new Item.Properties().stacksTo(1).durability(64)));
}
