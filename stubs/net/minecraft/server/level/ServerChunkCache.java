// Stand-in for Minecraft 1.20.1: a server level's chunks; here only their generator.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * Only the generator; the game's cache also loads and holds chunks.
 */
public record ServerChunkCache(ChunkGenerator m_8481_) {
}
