// Stand-in for Minecraft 1.20.1: the key of a synced value.
package net.minecraft.network.syncher;

/**
 * Equality here also compares the serializer; the game's compares only the id.
 */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
