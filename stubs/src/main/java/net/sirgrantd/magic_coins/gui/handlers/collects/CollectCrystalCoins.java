// Stands in for Magic Coins' crystal coin collect button: it hands out a coin.
package net.sirgrantd.magic_coins.gui.handlers.collects;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CollectCrystalCoins {
    public static final Item CRYSTAL_COIN = new Item(new Item.Properties());

    public static void handleButtonAction(Player entity, int x, int y, int z) {
        entity.getInventory().add(new ItemStack(CRYSTAL_COIN));
    }
}
