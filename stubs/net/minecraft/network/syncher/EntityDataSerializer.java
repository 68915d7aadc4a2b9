// Stand-in for Minecraft 1.20.1: how a synced value is written; here only its type.
package net.minecraft.network.syncher;

/**
 * Declares nothing; the game's serializers also write, read and copy values.
 */
public interface EntityDataSerializer<T> {
}
