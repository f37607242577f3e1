// Stands in for Minecraft's registry.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    public Set<ResourceLocation> keySet() {
        return entries.keySet();
    }

    public void register(ResourceLocation id, T value) {
        // Duplicates overwrite here; Minecraft's registry throws.
        entries.put(id, value);
    }
}
