// Stand-in for Minecraft 1.20.1: who moves an entity.
package net.minecraft.world.entity;

public enum MoverType {
    /**
     * Only SELF exists here; Minecraft has more mover types.
     */
    SELF
}
