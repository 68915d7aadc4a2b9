// Stand-in for Minecraft 1.20.1: anything that stands for an item.
package net.minecraft.world.level;

/**
 * Declares no asItem method, unlike Minecraft's ItemLike.
 */
public interface ItemLike {
}
