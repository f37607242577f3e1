// Stands in for Minecraft's plain particle type: a name.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
}
