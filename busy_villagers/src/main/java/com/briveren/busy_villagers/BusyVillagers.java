package com.briveren.busy_villagers;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(BusyVillagers.MODID)
public class BusyVillagers
{
    public static final String MODID = "busy_villagers";

    /**
     * Registers the COMMON spec so FML loads the config file and Config.onLoad can fill the cached
     * fields.
     */
    public BusyVillagers(ModContainer modContainer)
    {
        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
