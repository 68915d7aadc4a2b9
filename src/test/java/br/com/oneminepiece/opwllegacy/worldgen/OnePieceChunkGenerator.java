package br.com.oneminepiece.opwllegacy.worldgen;

import net.minecraft.world.level.chunk.ChunkGenerator;

/** A generator of a known name whose geography class is missing. */
public class OnePieceChunkGenerator extends ChunkGenerator {
}
