// Stands in for Minecraft's server: levels made as asked for, tasks, and the tick.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.computeIfAbsent(dimension, key -> new ServerLevel(this, key));
    }

    public ServerLevel overworld() {
        return getLevel(Level.OVERWORLD);
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILT_IN;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    // Tasks handed in during this tick wait for the next
    public void tickServer() {
        for (int pending = tasks.size(); pending > 0; pending--) {
            tasks.remove().run();
        }
        List.copyOf(levels.values()).forEach(ServerLevel::tick);
    }
}
