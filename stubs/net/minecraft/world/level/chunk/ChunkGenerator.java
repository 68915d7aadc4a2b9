// Stand-in for Minecraft 1.20.1: a world generator; the mod reads only its class.
package net.minecraft.world.level.chunk;

public abstract class ChunkGenerator {
}
