/*
 * Decides whether a species may naturally spawn at a position: find the position's Habitat, then
 * roll against that species' percentage there.
 */
package dev.norvalia.seakings.compat;

import dev.norvalia.seakings.common.Habitat;
import dev.norvalia.seakings.common.WorldLikeRegions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;

public final class SeaKingSpawn {
    private SeaKingSpawn() {
    }

    public static boolean allows(ServerLevelAccessor world, BlockPos pos, String species, RandomSource random) {
        int chance = habitat(world, pos).chance(species);
        // 0 never passes and 100 passes without a random draw; e.g. COAST in BLUES always passes,
        // while in NEW_WORLD it uses chance 7.
        return chance > 0 && (chance == 100 || random.m_188503_(100) < chance);
    }

    public static Habitat habitat(ServerLevelAccessor world, BlockPos pos) {
        ServerLevel level = world.m_6018_();
        if (!Level.f_46428_.equals(level.m_46472_())) return Habitat.NONE;
        Holder<Biome> biome = world.m_204166_(pos);
        boolean water = biome.m_203656_(BiomeTags.f_207603_);
        // A biome without the water tag passes only if its id has one of these two namespaces and
        // the path calm_belt.
        if (!water && !biome.m_203543_().map(key -> {
            String namespace = key.m_135782_().m_135827_();
            return ("ompworld".equals(namespace) || "opworldlike".equals(namespace))
                    && "calm_belt".equals(key.m_135782_().m_135815_());
        }).orElse(false)) return Habitat.NONE;
        Habitat habitat = WorldLikeRegions.at(level.m_7726_().m_8481_(), pos.m_123341_(), pos.m_123343_());
        // An OPEN_OCEAN result on such a calm_belt biome becomes NONE, so the fallback zone needs
        // water biomes.
        return habitat == Habitat.OPEN_OCEAN && !water ? Habitat.NONE : habitat;
    }
}
