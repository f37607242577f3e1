/*
 * Declares three integer settings in a common config spec, each limited to zero through
 * Integer.MAX_VALUE. Whenever a ModConfigEvent arrives, it copies their values into public static
 * fields, so the rest of the mod reads plain ints instead of calling get on the spec values.
 */
package com.briveren.busy_villagers;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = "busy_villagers")
public class Config
{
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.IntValue RESTOCK_RESET_MINUTES = BUILDER
            .defineInRange("restockResetMinutes", 20, 0, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue MAX_RESTOCKS_PER_PERIOD = BUILDER
            .defineInRange("maxRestocksPerPeriod", 2, 0, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue RESTOCK_COOLDOWN_MINUTES = BUILDER
            .defineInRange("restockCooldownMinutes", 2, 0, Integer.MAX_VALUE);

    static final ModConfigSpec SPEC = BUILDER.build();

    // Config item cache
    public static int restockResetMinutes;
    public static int maxRestocksPerPeriod;
    public static int restockCooldownMinutes;

    /**
     * Subscribing to the base event type means any ModConfigEvent subclass, loading and reloading
     * included, refreshes the cache. Before the first one fires, the fields hold zero, not the
     * spec defaults.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event)
    {
        restockResetMinutes = RESTOCK_RESET_MINUTES.get();
        maxRestocksPerPeriod = MAX_RESTOCKS_PER_PERIOD.get();
        restockCooldownMinutes = RESTOCK_COOLDOWN_MINUTES.get();
    }
}
