/*
 * Starts a server in a temporary game directory and checks restocking through Villager calls. One
 * test writes a config file first, then walks a villager through the cooldown, the per-period cap
 * and the reset by ticking the server. The other test starts without a config and checks the
 * values cached in Config against the spec defaults.
 */
package com.briveren.busy_villagers;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.fml.loading.ServerStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VillagerMixinTest
{
    @TempDir
    Path gameDir;

    @Test
    void villagersRestockOnTheConfiguredTermsAndMeetGolemConditions() throws Exception
    {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/busy_villagers-common.toml"),
                "restockCooldownMinutes = 1\nmaxRestocksPerPeriod = 3\nrestockResetMinutes = 10\n");
        MinecraftServer server = ServerStart.start(gameDir);
        Villager first = new Villager(server.overworld());
        Villager second = new Villager(server.overworld());
        assertTrue(tradeThenRestock(first), "at once");
        assertFalse(tradeThenRestock(first), "not within the cooldown");
        assertTrue(tradeThenRestock(second), "each villager on its own");
        // At 20 ticks a second, a minute is 1200 ticks, so each wait below covers one one-minute
        // cooldown, and the last covers the ten-minute reset period.
        tick(server, 1200);
        assertTrue(tradeThenRestock(first), "after the cooldown");
        tick(server, 1200);
        assertTrue(tradeThenRestock(first));
        tick(server, 1200);
        // This villager has restocked three times, the configured maximum, so this attempt fails
        // even though the cooldown has passed.
        assertFalse(tradeThenRestock(first), "not beyond the maximum");
        tick(server, 10 * 1200);
        assertTrue(tradeThenRestock(first), "once the reset period has passed");
        assertTrue(second.wantsToSpawnGolem(server.overworld().getGameTime()), "golem spawn conditions always met");
    }

    @Test
    void missingConfigGivesVanillaDefaults() throws Exception
    {
        ServerStart.start(gameDir);
        assertEquals(20, Config.restockResetMinutes);
        assertEquals(2, Config.maxRestocksPerPeriod);
        assertEquals(2, Config.restockCooldownMinutes);
    }

    // As a villager working at its job site does
    private static boolean tradeThenRestock(Villager villager)
    {
        villager.notifyTrade();
        boolean restocks = villager.shouldRestock();
        if (restocks) {
            villager.restock();
        }
        return restocks;
    }

    private static void tick(MinecraftServer server, int ticks)
    {
        // Runs ticks + 1 server ticks; for example, 1201 for an argument of 1200.
        for (int i = 0; i <= ticks; i++) {
            server.tickServer();
        }
    }
}
