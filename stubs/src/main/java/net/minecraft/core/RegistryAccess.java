// Stands in for Minecraft's registry access.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    public static final RegistryAccess BUILT_IN = new RegistryAccess();

    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        // Unknown keys get a new empty registry here; Minecraft throws.
        return (Registry<E>) registries.computeIfAbsent(key, k -> new Registry<>());
    }
}
