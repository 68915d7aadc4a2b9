// Stand-in for the ompworld world-generator mod, which can't be had here: its chunk generator,
// known to the Sea Kings mod by its class; OnePieceGeography beside it answers where is what.
package br.com.oneminepiece.ompworld.worldgen;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class OnePieceChunkGenerator extends ChunkGenerator {
}
