// Stands in for DimDungeons' dungeon helpers.
package com.catastrophe573.dimdungeons.utils;

import com.catastrophe573.dimdungeons.DimDungeons;
import com.catastrophe573.dimdungeons.block.TileEntityGoldPortal;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class DungeonUtils {
    public static final ResourceKey<Level> DUNGEON_DIMENSION = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(DimDungeons.MOD_ID, "dungeon_dimension"));

    public static ServerLevel getDungeonWorld(MinecraftServer server) {
        return server.getLevel(DUNGEON_DIMENSION);
    }

    // The exit door, 2 wide and 3 high, south of the entrance; bottom-left first
    public static List<BlockPos> exitDoorway(long entranceX, long entranceZ) {
        BlockPos bottomLeft = new BlockPos((int) entranceX, 55, (int) entranceZ + 2);
        return List.of(bottomLeft, bottomLeft.above(), bottomLeft.above(2), bottomLeft.west(1), bottomLeft.west(1).above(), bottomLeft.west(1).above(2));
    }

    public static boolean dungeonAlreadyExistsHere(Level level, long entranceX, long entranceZ) {
        return level.getBlockEntity(exitDoorway(entranceX, entranceZ).get(0)) != null;
    }

    public static boolean reprogramExistingExitDoorway(Level level, long entranceX, long entranceZ, DungeonGenData genData, Direction keyholeFacing) {
        ServerLevel dungeon = getDungeonWorld(level.getServer());
        for (BlockPos pos : exitDoorway(entranceX, entranceZ)) {
            if (!(dungeon.getBlockEntity(pos) instanceof TileEntityGoldPortal portal)) {
                DimDungeons.logMessageWarn("No exit portal at " + pos.toShortString());
                return false;
            }
            portal.setDestination(genData.returnPoint.getX(), genData.returnPoint.getY(), genData.returnPoint.getZ(), genData.returnDimension, keyholeFacing);
        }
        DimDungeons.logMessageInfo("Reprogrammed the exit door at " + entranceX + ", " + entranceZ);
        return true;
    }
}
