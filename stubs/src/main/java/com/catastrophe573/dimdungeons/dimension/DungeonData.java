// Stands in for DimDungeons' dungeon data: rooms left to build.
package com.catastrophe573.dimdungeons.dimension;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;

public class DungeonData {
    private static final Map<Level, DungeonData> DATA = new WeakHashMap<>();

    public final Queue<Runnable> roomsToBuild = new ArrayDeque<>();

    public static DungeonData get(Level level) {
        return DATA.computeIfAbsent(level, key -> new DungeonData());
    }

    public boolean hasMoreRoomsToBuild() {
        return !roomsToBuild.isEmpty();
    }
}
