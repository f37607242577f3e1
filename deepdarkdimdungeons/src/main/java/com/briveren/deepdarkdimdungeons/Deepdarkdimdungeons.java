package com.briveren.deepdarkdimdungeons;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(Deepdarkdimdungeons.MODID)
public class Deepdarkdimdungeons
{
    public static final String MODID = "deepdarkdimdungeons";

    // Creative tabs registry
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    // Creative tab for our mod
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> DEEPDARKDIMDUNGEONS_TAB =
            CREATIVE_MODE_TABS.register("deepdarkdimdungeons_tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.deepdarkdimdungeons"))
            .icon(() -> new ItemStack(ModItems.DEEP_DARK_CATALYST.get()))
            .displayItems((parameters, output) -> {
                // Only the catalyst is listed, because the portal blocks have no items.
                output.accept(ModItems.DEEP_DARK_CATALYST.get());
            }).build());

    /**
     * The deferred registers are attached to the mod event bus here in the constructor, so their
     * entries exist before the registry events fire. The config spec is registered as COMMON, so
     * it loads on both client and server.
     */
    public Deepdarkdimdungeons(IEventBus modEventBus, ModContainer modContainer)
    {
        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);

        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Register the Deferred Register to the mod event bus so blocks get registered
        ModBlocks.BLOCKS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so items get registered
        ModItems.ITEMS.register(modEventBus);
        // Register the Deferred Register to the mod event bus so tabs get registered
        CREATIVE_MODE_TABS.register(modEventBus);
    }

    private void commonSetup(final FMLCommonSetupEvent event)
    {
    }
}
