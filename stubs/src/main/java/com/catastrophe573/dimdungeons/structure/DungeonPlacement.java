// Stands in for DimDungeons' dungeon builder: rooms built one a tick.
package com.catastrophe573.dimdungeons.structure;

import com.catastrophe573.dimdungeons.block.TileEntityGoldPortal;
import com.catastrophe573.dimdungeons.dimension.DungeonData;
import com.catastrophe573.dimdungeons.utils.DungeonGenData;
import com.catastrophe573.dimdungeons.utils.DungeonUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class DungeonPlacement {
    public static final int ENTRANCE_X = 128;
    public static final int ENTRANCE_Z = 176;
    private static final int ROOMS = 8;
    private static final int ROOM_SIZE = 16;
    private static final Block GOLD_PORTAL = new Block(BlockBehaviour.Properties.of());

    public static void beginDesignAndBuild(ServerLevel level, long topLeftX, long topLeftZ, DungeonGenData genData) {
        DungeonData data = DungeonData.get(level);
        boolean idle = !data.hasMoreRoomsToBuild();
        BlockPos entrance = new BlockPos((int) topLeftX + ENTRANCE_X, 55, (int) topLeftZ + ENTRANCE_Z);
        for (int room = 0; room < ROOMS; room++) {
            BlockPos corner = entrance.offset(-ROOM_SIZE / 2, -1, -ROOM_SIZE / 2 - room * ROOM_SIZE);
            data.roomsToBuild.add(() -> buildFloor(level, corner));
        }
        data.roomsToBuild.add(() -> buildExitDoor(level, entrance));
        if (idle) {
            level.getServer().execute(() -> buildNextRoom(level));
        }
    }

    private static void buildNextRoom(ServerLevel level) {
        DungeonData data = DungeonData.get(level);
        data.roomsToBuild.remove().run();
        if (data.hasMoreRoomsToBuild()) {
            level.getServer().execute(() -> buildNextRoom(level));
        }
    }

    private static void buildFloor(ServerLevel level, BlockPos corner) {
        for (int x = 0; x < ROOM_SIZE; x++) {
            for (int z = 0; z < ROOM_SIZE; z++) {
                level.setBlock(corner.offset(x, 0, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
    }

    private static void buildExitDoor(ServerLevel level, BlockPos entrance) {
        for (BlockPos pos : DungeonUtils.exitDoorway(entrance.getX(), entrance.getZ())) {
            level.setBlock(pos, GOLD_PORTAL.defaultBlockState(), 3);
            level.setBlockEntity(new TileEntityGoldPortal(pos));
        }
    }
}
