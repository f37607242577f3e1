// Stands in for Magic Coins' gold coin collect button: it hands out a coin.
package net.sirgrantd.magic_coins.gui.handlers.collects;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CollectGoldCoins {
    public static final Item GOLD_COIN = new Item(new Item.Properties());

    public static void handleButtonAction(Player entity, int x, int y, int z) {
        entity.getInventory().add(new ItemStack(GOLD_COIN));
    }
}
