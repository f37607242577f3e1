// Stands in for Minecraft's villager: trades, restocks, golems.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Any notified trade means a restock is needed, where the game checks each offer's uses; restock
 * timing matches the game.
 */
public class Villager extends Entity {
    private long lastRestockGameTime;
    private int numberOfRestocksToday;
    private int usedTrades;

    public Villager(Level level) {
        super(level);
    }

    public void notifyTrade() {
        usedTrades++;
    }

    protected boolean needsToRestock() {
        return usedTrades > 0;
    }

    protected void resetNumberOfRestocks() {
        numberOfRestocksToday = 0;
    }

    public boolean shouldRestock() {
        return allowedToRestock() && needsToRestock();
    }

    private boolean allowedToRestock() {
        return numberOfRestocksToday == 0
            || numberOfRestocksToday < 2 && level().getGameTime() > lastRestockGameTime + 2400L;
    }

    public void restock() {
        usedTrades = 0;
        numberOfRestocksToday++;
        lastRestockGameTime = level().getGameTime();
    }

    // Villagers here never sleep, so never meet the game's rule of having slept within the day
    private boolean golemSpawnConditionsMet(long gameTime) {
        return false;
    }

    public boolean wantsToSpawnGolem(long gameTime) {
        return golemSpawnConditionsMet(gameTime);
    }
}
