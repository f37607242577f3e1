// Stands in for Minecraft's chat component.
package net.minecraft.network.chat;

import java.util.List;

public record Component(String key, List<Object> args) {
    public static Component translatable(String key, Object... args) {
        return new Component(key, List.of(args));
    }
}
