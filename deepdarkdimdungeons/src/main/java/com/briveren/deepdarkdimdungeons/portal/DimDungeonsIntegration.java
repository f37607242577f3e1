/*
 * Bridges this mod to the dimdungeons library. It builds an activated portal key from the item
 * registry, reads the dungeon corner stored in that key, and asks the library's dungeon world to
 * design and build a dungeon there, with a return point set to the caller's level and position.
 * generateDungeon is the entry point: it creates a level 1 key through createActivatedPortalKey
 * and passes it to triggerDungeonGeneration, which returns the DungeonGenData it built. Each
 * public method catches exceptions, logs them, and falls back to ItemStack.EMPTY, null or the
 * position (0, 55, 0), so callers must check for those values instead of expecting an exception.
 */
package com.briveren.deepdarkdimdungeons.portal;

import com.catastrophe573.dimdungeons.item.ItemPortalKey;
import com.catastrophe573.dimdungeons.structure.DungeonPlacement;
import com.catastrophe573.dimdungeons.utils.DungeonGenData;
import com.catastrophe573.dimdungeons.utils.DungeonUtils;
import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;

public class DimDungeonsIntegration {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Looks up the dimdungeons:item_portal_key item, makes one stack of it and activates it for
     * level 1 or level 2. Any other dungeonLevel returns a key that was never activated. A
     * registry entry that is not an ItemPortalKey throws ClassCastException at the cast, and the
     * catch turns that into ItemStack.EMPTY.
     */
    public static ItemStack createActivatedPortalKey(ServerLevel level, int dungeonLevel) {
        try {
            // Get the portal key item
            ItemPortalKey portalKeyItem = (ItemPortalKey) level.registryAccess()
                .registryOrThrow(Registries.ITEM)
                .get(ResourceLocation.parse("dimdungeons:item_portal_key"));

            if (portalKeyItem == null) {
                LOGGER.error("Could not find dimdungeons:portal_key in item registry");
                return ItemStack.EMPTY;
            }

            // Create new portal key
            ItemStack portalKey = new ItemStack(portalKeyItem);

            // Activate the key with the specified level
            if (dungeonLevel == 1) {
                portalKeyItem.activateKeyLevel1(level.getServer(), portalKey, 0);
            } else if (dungeonLevel == 2) {
                portalKeyItem.activateKeyLevel2(level.getServer(), portalKey);
            }

            return portalKey;
        } catch (Exception e) {
            LOGGER.error("Failed to create activated portal key", e);
            return ItemStack.EMPTY;
        }
    }

    /**
     * Reads the key's warp X and Z, truncates them toward zero to block coordinates and fixes Y at
     * 55. For example, a warp of (-12.7, 40.2) gives (-12, 55, 40). An unactivated key, or a stack
     * whose item is not an ItemPortalKey (the cast throws and is caught), yields (0, 55, 0).
     */
    public static BlockPos getPortalDestination(ItemStack portalKey) {
        try {
            ItemPortalKey keyItem = (ItemPortalKey) portalKey.getItem();
            float warpX = keyItem.getWarpX(portalKey);
            float warpZ = keyItem.getWarpZ(portalKey);
            boolean activated = keyItem.isActivated(portalKey);

            if (!activated) {
                // Return a default surface position if key is not activated
                return new BlockPos(0, 55, 0);
            }

            // Return the warp destination
            return new BlockPos((int) warpX, 55, (int) warpZ);
        } catch (Exception e) {
            LOGGER.error("Failed to get portal destination", e);
            return new BlockPos(0, 55, 0);
        }
    }

    /**
     * Returns null when the key could not be made or when the trigger step returned null, and
     * otherwise returns the generation data. The key passed on is level 1.
     */
    public static DungeonGenData generateDungeon(ServerLevel deepDarkLevel, BlockPos origin) {
        try {
            // Create an activated portal key for level 1 dungeon
            ItemStack portalKey = createActivatedPortalKey(deepDarkLevel, 1);
            if (portalKey.isEmpty()) {
                LOGGER.error("Failed to create portal key for dungeon generation");
                return null;
            }

            DungeonGenData result = triggerDungeonGeneration(deepDarkLevel, portalKey, origin);

            if (result != null) {
                return result;
            } else {
                LOGGER.error("Failed to trigger dungeon generation");
                return null;
            }
        } catch (Exception e) {
            LOGGER.error("Error during dungeon generation", e);
            return null;
        }
    }

    /**
     * Resolves the dimdungeons dungeon world first, and returns null if the server has none.
     */
    private static DungeonGenData triggerDungeonGeneration(ServerLevel deepDarkLevel, ItemStack portalKey, BlockPos originPos) {
        try {
            ServerLevel dungeonWorld = DungeonUtils.getDungeonWorld(deepDarkLevel.getServer());
            if (dungeonWorld == null) {
                return null;
            }

            // Get the portal key item to extract dungeon position
            if (!(portalKey.getItem() instanceof ItemPortalKey keyItem)) {
                LOGGER.error("Could not find dimdungeons:portal_key in item registry");
                return null;
            }

            // Get the dungeon's top-left position from the portal key
            long topLeftX = keyItem.getDungeonTopLeftX(portalKey);
            long topLeftZ = keyItem.getDungeonTopLeftZ(portalKey);

            // Validate coordinates - Long.MIN_VALUE indicates invalid
            if (topLeftX == Long.MIN_VALUE || topLeftZ == Long.MIN_VALUE) {
                LOGGER.error("Failed to get dungeon top-left coordinates from portal key");
                return null;
            }

            // The entrance lies at a fixed offset from the top-left corner
            long dungeonEntranceX = topLeftX + 128;
            long dungeonEntranceZ = topLeftZ + 176;

            // Ensure coordinates are within reasonable bounds
            final long MAX_COORDINATE = 30000000;
            // A value beyond 30,000,000 in absolute value on either axis rejects the key. For
            // example, a corner X of 29,999,900 gives an entrance X of 30,000,028, and the method
            // returns null.
            if (Math.abs(dungeonEntranceX) > MAX_COORDINATE || Math.abs(dungeonEntranceZ) > MAX_COORDINATE) {
                LOGGER.error("Dungeon entrance coordinates out of bounds: ({}, {})", dungeonEntranceX, dungeonEntranceZ);
                return null;
            }

            // Create dungeon generation data with theme 0
            DungeonGenData data = DungeonGenData.Create()
                .setKeyItem(portalKey)
                .setTheme(0)
                .setReturnPoint(originPos, deepDarkLevel.dimension().location().toString())
                .setReturnPoint(originPos, deepDarkLevel.dimension().location().toString());

            // Check if dungeon already exists at this location
            boolean alreadyExists = DungeonUtils.dungeonAlreadyExistsHere(dungeonWorld, dungeonEntranceX, dungeonEntranceZ);

            // Mark the key as having built a dungeon
            ItemPortalKey.setDungeonBuilt(portalKey);

            // Trigger dungeon generation if it doesn't exist
            if (!alreadyExists) {
                // The key is marked built whether or not a dungeon was already present, and the
                // same data object is returned in both cases. A caller therefore cannot tell from
                // the result whether building began.
                DungeonPlacement.beginDesignAndBuild(dungeonWorld, topLeftX, topLeftZ, data);
            }

            return data;
        } catch (Exception e) {
            LOGGER.error("Error triggering dungeon generation", e);
            return null;
        }
    }
}
