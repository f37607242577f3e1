// Stands in for Minecraft's block sound types.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType GLASS = new SoundType();
}
