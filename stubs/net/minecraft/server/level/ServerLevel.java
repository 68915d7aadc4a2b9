// Stand-in for Minecraft 1.20.1: a server level with its chunk generator. Each tick it lets mobs
// despawn, then ticks every entity as the server does: last position, tickCount, tick, then the
// passengers. Particles are not sent.
package net.minecraft.server.level;

import java.util.ArrayList;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final ServerChunkCache chunkSource;

    public ServerLevel(ResourceKey<Level> dimension, Holder<Biome> biome, ChunkGenerator generator) {
        super(dimension, biome);
        chunkSource = new ServerChunkCache(generator);
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        // Always 0; the game's returns how many players got the particles.
        return 0;
    }

    public void tick() {
        entities().removeIf(Entity::isRemoved);
        for (Entity entity : new ArrayList<>(entities())) {
            entity.checkDespawn();
            if (!entity.isRemoved() && !entity.m_20159_()) m_8647_(entity);
        }
    }

    public void m_8647_(Entity entity) {
        entity.m_146867_();
        entity.f_19797_++;
        entity.m_8119_();
        // Direct riders only, with no removal check; the game's recurses and unseats ones removed
        // or moved.
        for (Entity passenger : entity.getPassengers()) {
            passenger.m_146867_();
            passenger.f_19797_++;
            passenger.rideTick();
        }
    }
}
