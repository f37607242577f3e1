// Stands in for Minecraft's sound events that the mods play.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent PORTAL_TRIGGER = new SoundEvent(ResourceLocation.withDefaultNamespace("block.portal.trigger"));
}
