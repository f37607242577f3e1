// Stands in for Minecraft's particle types that the mods send.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType PORTAL = new SimpleParticleType("portal");
    public static final SimpleParticleType ENCHANT = new SimpleParticleType("enchant");
    public static final SimpleParticleType SQUID_INK = new SimpleParticleType("squid_ink");
}
