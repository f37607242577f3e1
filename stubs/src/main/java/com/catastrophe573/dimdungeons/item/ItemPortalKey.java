// Stands in for DimDungeons' portal key: each activation gives a new dungeon site.
package com.catastrophe573.dimdungeons.item;

import com.catastrophe573.dimdungeons.structure.DungeonPlacement;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemPortalKey extends Item {
    private static final long SITE_SPACING = 512;
    private static final Map<ItemStack, Long> SITES = new WeakHashMap<>();
    private static final Set<ItemStack> BUILT = Collections.newSetFromMap(new WeakHashMap<>());
    private static long sitesGiven;

    public ItemPortalKey(Properties properties) {
        super(properties);
    }

    public void activateKeyLevel1(MinecraftServer server, ItemStack stack, int theme) {
        SITES.put(stack, ++sitesGiven * SITE_SPACING);
    }

    public void activateKeyLevel2(MinecraftServer server, ItemStack stack) {
        activateKeyLevel1(server, stack, 0);
    }

    public static void setDungeonBuilt(ItemStack stack) {
        BUILT.add(stack);
    }

    public boolean isActivated(ItemStack stack) {
        return SITES.containsKey(stack);
    }

    public long getDungeonTopLeftX(ItemStack stack) {
        return SITES.getOrDefault(stack, Long.MIN_VALUE);
    }

    public long getDungeonTopLeftZ(ItemStack stack) {
        return isActivated(stack) ? 0 : Long.MIN_VALUE;
    }

    public float getWarpX(ItemStack stack) {
        return isActivated(stack) ? getDungeonTopLeftX(stack) + DungeonPlacement.ENTRANCE_X : 0;
    }

    public float getWarpZ(ItemStack stack) {
        return isActivated(stack) ? getDungeonTopLeftZ(stack) + DungeonPlacement.ENTRANCE_Z : 0;
    }
}
