/*
 * Overwrites Villager's restock and golem checks so restocks are limited per configurable period
 * instead of per day. shouldRestock first starts a new period once the reset time has passed, then
 * requires both allowedToRestock and needsToRestock.
 */
package com.briveren.busy_villagers.mixin;

import com.briveren.busy_villagers.Config;

import net.minecraft.world.entity.npc.Villager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(Villager.class)
public abstract class VillagerMixin
{
    @Shadow
    private long lastRestockGameTime;

    @Shadow
    private int numberOfRestocksToday;

    @Shadow
    protected abstract boolean needsToRestock();
    @Shadow
    protected abstract void resetNumberOfRestocks();

    /**
     * @reason Reset the restock count after a configurable period.
     */
    @Overwrite
    public boolean shouldRestock()
    {
        Villager villager = (Villager) (Object) this;
        // 1200 ticks is one minute at 20 ticks per second, so 10 minutes gives a reset 12000 ticks
        // after the last restock.
        long resetTime = this.lastRestockGameTime + Config.restockResetMinutes * 1200L;
        long gameTime = villager.level().getGameTime();
        boolean shouldReset = gameTime > resetTime;
        if (shouldReset) {
            // Moving the timestamp to now makes the next reset wait a full period again.
            this.lastRestockGameTime = gameTime;
            this.resetNumberOfRestocks();
        }
        return this.allowedToRestock() && this.needsToRestock();
    }

    /**
     * @reason Add cooldown.
     */
    @Overwrite
    private boolean allowedToRestock()
    {
        Villager thisAsVillager = (Villager) (Object) this;
        // The first restock of a period skips the cooldown. Later ones need the count below the
        // cap and the cooldown elapsed since lastRestockGameTime.
        return this.numberOfRestocksToday == 0
            || (this.numberOfRestocksToday < Config.maxRestocksPerPeriod
                && thisAsVillager.level().getGameTime() > this.lastRestockGameTime + Config.restockCooldownMinutes * 1200L);
    }

    /**
     * @reason Golem spawn conditions are always met.
     */
    @Overwrite
    private boolean golemSpawnConditionsMet(long timeIn)
    {
        // timeIn is ignored, so this check never blocks golem spawning.
        return true;
    }

}
