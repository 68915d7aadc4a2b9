// Stand-in for Minecraft 1.20.1: what spawn rules may read of a server level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.material.FluidState;

public interface ServerLevelAccessor {
    ServerLevel m_6018_();

    Difficulty m_46791_();

    FluidState m_6425_(BlockPos pos);

    Holder<Biome> m_204166_(BlockPos pos);
}
