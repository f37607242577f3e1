// Stands in for DimDungeons' mod class.
package com.catastrophe573.dimdungeons;

import com.catastrophe573.dimdungeons.item.ItemPortalKey;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(DimDungeons.MOD_ID)
public class DimDungeons {
    public static final String MOD_ID = "dimdungeons";
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);
    public static final DeferredItem<ItemPortalKey> ITEM_PORTAL_KEY = ITEMS.register("item_portal_key", () -> new ItemPortalKey(new Item.Properties()));

    public DimDungeons(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }

    public static void logMessageWarn(String message) {
        LOGGER.warn(message);
    }

    public static void logMessageInfo(String message) {
        LOGGER.info(message);
    }
}
