// Stand-in for Minecraft 1.20.1: a biome, known here by its key and tags.
package net.minecraft.world.level.biome;

public class Biome {
}
