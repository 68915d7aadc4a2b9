// Stand-in for Minecraft 1.20.1: the difficulty at a place, passed to finalizeSpawn.
package net.minecraft.world;

/**
 * Holds only a difficulty; Minecraft's also computes an effective local difficulty.
 */
public record DifficultyInstance(Difficulty difficulty) {
}
