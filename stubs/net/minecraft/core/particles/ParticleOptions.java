// Stand-in for Minecraft 1.20.1: a particle to send.
package net.minecraft.core.particles;

/**
 * Declares nothing; the game's interface also gives the type and writes to the network.
 */
public interface ParticleOptions {
}
