// Stands in for DimDungeons' dungeon generation data.
package com.catastrophe573.dimdungeons.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

public class DungeonGenData {
    public ItemStack keyItem;
    public int dungeonTheme;
    public BlockPos returnPoint;
    public String returnDimension;

    public static DungeonGenData Create() {
        return new DungeonGenData();
    }

    public DungeonGenData setKeyItem(ItemStack keyItem) {
        this.keyItem = keyItem;
        return this;
    }

    public DungeonGenData setTheme(int theme) {
        this.dungeonTheme = theme;
        return this;
    }

    public DungeonGenData setReturnPoint(BlockPos returnPoint, String returnDimension) {
        this.returnPoint = returnPoint;
        this.returnDimension = returnDimension;
        return this;
    }
}
