// Stand-in for Minecraft 1.20.1: a level of one biome: solid ground below a floor, water from the
// floor up to sea level, air above, and single solid blocks set anywhere; chunks are loaded within
// a square around a centre. It holds its entities, and Forge's multipart parts are found with them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ =
            ResourceKey.create("dimension", new ResourceLocation("minecraft", "overworld"));
    /**
     * Always false here, unlike Minecraft, where client levels set it true.
     */
    public final boolean isClientSide = false;
    public final RandomSource random = RandomSource.create(0);
    public Difficulty difficulty = Difficulty.NORMAL;
    public int floor = 20;
    public int seaLevel = 63;
    public BlockPos loadedCentre = new BlockPos(0, 0, 0);
    public int loadedRadius = 256;
    public final Set<BlockPos> solidBlocks = new HashSet<>();
    private final ResourceKey<Level> dimension;
    private final Holder<Biome> biome;
    private final DamageSources damageSources = new DamageSources();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, Holder<Biome> biome) {
        this.dimension = dimension;
        this.biome = biome;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public Difficulty m_46791_() {
        return difficulty;
    }

    /**
     * Ignores pos and gives the one biome, unlike Minecraft, which looks the biome up per
     * position.
     */
    public Holder<Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public boolean isSolid(BlockPos pos) {
        return pos.getY() < floor || solidBlocks.contains(pos);
    }

    public FluidState m_6425_(BlockPos pos) {
        return pos.getY() < seaLevel && !isSolid(pos) ? FluidState.WATER : FluidState.EMPTY;
    }

    /**
     * Checks only a square in x and z, unlike Minecraft, which also checks build height and
     * whether the chunk is loaded.
     */
    public boolean m_46805_(BlockPos pos) {
        return Math.abs(pos.m_123341_() - loadedCentre.m_123341_()) <= loadedRadius
                && Math.abs(pos.m_123343_() - loadedCentre.m_123343_()) <= loadedRadius;
    }

    public boolean collides(AABB box) {
        return anyBlock(box, this::isSolid);
    }

    public boolean containsWater(AABB box) {
        return anyBlock(box, pos -> m_6425_(pos).water());
    }

    private boolean anyBlock(AABB box, Predicate<BlockPos> test) {
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++)
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++)
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++)
                    if (test.test(new BlockPos(x, y, z))) return true;
        return false;
    }

    /** Steps along the segment a tenth of a block at a time. */
    public boolean clearBetween(Vec3 from, Vec3 to) {
        int steps = (int) Math.ceil(from.m_82554_(to) * 10);
        for (int i = 1; i < steps; i++)
            if (isSolid(BlockPos.m_274446_(from.m_165921_(to, (double) i / steps)))) return false;
        return true;
    }

    /**
     * Always adds and returns true, unlike Minecraft's server level, which can refuse an entity
     * whose UUID is already present.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public List<Entity> entities() {
        return entities;
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> test) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && entity.m_20191_().intersects(box) && test.test(entity)) found.add(entity);
            if (entity.isMultipartEntity() && entity != except)
                for (PartEntity<?> part : entity.getParts())
                    if (part.m_20191_().intersects(box) && test.test(part)) found.add(part);
        }
        return found;
    }
}
