/*
 * Starts a server, presses each of the three magic coin collect buttons with the arguments 0, 64,
 * 0 for two fresh players, and then checks that every inventory slot of each player is still
 * empty.
 */
package gay.blackfur.magiccoinstweak;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.loading.ServerStart;
import net.sirgrantd.magic_coins.gui.handlers.collects.CollectCrystalCoins;
import net.sirgrantd.magic_coins.gui.handlers.collects.CollectGoldCoins;
import net.sirgrantd.magic_coins.gui.handlers.collects.CollectSilverCoins;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CollectCoinsMixinTest {

    @Test
    void collectButtonsLeaveTheInventoryAsItWas(@TempDir Path gameDir) throws Exception {
        ServerLevel level = ServerStart.start(gameDir).overworld();
        for (Player player : new Player[] {new Player(level), new Player(level)}) {
            CollectCrystalCoins.handleButtonAction(player, 0, 64, 0);
            CollectGoldCoins.handleButtonAction(player, 0, 64, 0);
            CollectSilverCoins.handleButtonAction(player, 0, 64, 0);
            for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
                // The message names the slot that was not empty, so a failure points at it.
                assertTrue(player.getInventory().getItem(slot).isEmpty(), "slot " + slot);
            }
        }
    }
}
