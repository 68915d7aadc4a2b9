// Stand-in for Minecraft 1.20.1: the heightmap kinds named by spawn placements.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types {
        /**
         * Only one kind here; Minecraft's enum also has WORLD_SURFACE, OCEAN_FLOOR and others.
         */
        MOTION_BLOCKING_NO_LEAVES
    }
}
