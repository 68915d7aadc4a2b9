// Stand-in for Minecraft 1.20.1: the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Unregistered instances; the game's are registry entries.
     */
    public static final SimpleParticleType f_123769_ = new SimpleParticleType();
    public static final SimpleParticleType f_123795_ = new SimpleParticleType();
}
