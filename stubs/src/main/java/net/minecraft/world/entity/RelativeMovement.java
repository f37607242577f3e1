// Stands in for Minecraft's relative teleport flags.
package net.minecraft.world.entity;

public enum RelativeMovement {
}
