/*
 * Keeps a saved map, one per level, from portal block positions to destination positions; it is
 * created and loaded through the level's data storage under a fixed name. Callers fetch the
 * instance with get, register a whole portal with setFrameDestination or single blocks with
 * setPortalDestination, and look up a block with getPortalDestination, which returns null for
 * unknown positions. Each change calls setDirty so the game writes the map back through save, and
 * the loading constructor reads the same list format.
 */
package com.briveren.deepdarkdimdungeons.portal;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class PortalDestinationManager extends SavedData {
    private static final String DATA_NAME = "deepdarkdimdungeons_portal_destinations";

    // Maps portal block position to destination
    private final Map<BlockPos, BlockPos> portalDestinations = new HashMap<>();

    public PortalDestinationManager() {
        super();
    }

    // Load from saved data (used by the Factory)
    public PortalDestinationManager(CompoundTag tag, HolderLookup.Provider provider) {
        this();
        loadFromTag(tag);
    }

    /**
     * computeIfAbsent uses the no-argument constructor when nothing is saved yet and the tag
     * constructor when saved data exists. It returns the instance held in that level's data
     * storage.
     */
    public static PortalDestinationManager get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
            new SavedData.Factory<>(
                PortalDestinationManager::new,
                PortalDestinationManager::new
            ),
            DATA_NAME
        );
    }

    /**
     * A second call for the same position replaces the earlier destination.
     */
    public void setPortalDestination(BlockPos portalPos, BlockPos destination) {
        portalDestinations.put(portalPos, destination);
        setDirty();
    }

    public BlockPos getPortalDestination(BlockPos portalPos) {
        return portalDestinations.get(portalPos);
    }

    /**
     * Marks the data dirty even when the position had no entry.
     */
    public void removePortalDestination(BlockPos portalPos) {
        portalDestinations.remove(portalPos);
        setDirty();
    }

    // Set destinations for all blocks in a portal frame
    public void setFrameDestination(BlockPos bottomLeft, int width, int height,
                                  Direction.Axis axis, BlockPos destination) {
        // Uses the same offsets as PortalFrame.createPortal, so the keys match the portal blocks
        // it places. For example, bottomLeft (10, 64, 5) on axis X with width 2 and height 3
        // covers x 11 to 12 and y 65 to 67 at z 5.
        Direction rightDir = axis == Direction.Axis.X ?
            Direction.EAST : Direction.NORTH;

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                BlockPos portalPos = bottomLeft.relative(rightDir, x + 1).above(y + 1);
                setPortalDestination(portalPos, destination);
            }
        }
    }

    private void loadFromTag(CompoundTag tag) {
        // Clearing first keeps entries from an earlier load out of the result. A later list entry
        // with the same portal position overwrites an earlier one.
        portalDestinations.clear();
        ListTag portalList = tag.getList("portals", 10); // 10 = CompoundTag

        for (int i = 0; i < portalList.size(); i++) {
            CompoundTag portalTag = portalList.getCompound(i);
            BlockPos portal = new BlockPos(
                portalTag.getInt("portal_x"),
                portalTag.getInt("portal_y"),
                portalTag.getInt("portal_z")
            );
            BlockPos destination = new BlockPos(
                portalTag.getInt("dest_x"),
                portalTag.getInt("dest_y"),
                portalTag.getInt("dest_z")
            );
            portalDestinations.put(portal, destination);
        }
    }

    @Override
    @Nonnull
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        // Each map entry becomes one compound holding the portal_x/y/z and dest_x/y/z ints under
        // the portals list, which is the layout loadFromTag reads back. The list order follows
        // HashMap iteration and carries no meaning.
        ListTag portalList = new ListTag();

        for (Map.Entry<BlockPos, BlockPos> entry : portalDestinations.entrySet()) {
            CompoundTag portalTag = new CompoundTag();
            BlockPos portal = entry.getKey();
            BlockPos destination = entry.getValue();

            portalTag.putInt("portal_x", portal.getX());
            portalTag.putInt("portal_y", portal.getY());
            portalTag.putInt("portal_z", portal.getZ());
            portalTag.putInt("dest_x", destination.getX());
            portalTag.putInt("dest_y", destination.getY());
            portalTag.putInt("dest_z", destination.getZ());

            portalList.add(portalTag);
        }

        tag.put("portals", portalList);
        return tag;
    }
}
