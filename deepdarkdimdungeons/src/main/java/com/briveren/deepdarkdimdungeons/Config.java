/*
 * Builds a spec holding one boolean option, default true, and on every config event copies its
 * value into a static field that other code reads.
 */
package com.briveren.deepdarkdimdungeons;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = "deepdarkdimdungeons")
public class Config
{
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.BooleanValue ENABLE_DEEP_DARK_PORTALS = BUILDER
            .define("enableDeepDarkPortals", true);

    static final ModConfigSpec SPEC = BUILDER.build();

    // Config item cache
    public static boolean enableDeepDarkPortals;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event)
    {
        // Until a load event fires, the cached field keeps Java's default of false.
        enableDeepDarkPortals = ENABLE_DEEP_DARK_PORTALS.get();
    }
}
