// Stand-in for Minecraft 1.20.1: a tag's id.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/**
 * No registry key, which the game's TagKey pairs with the id.
 */
public record TagKey<T>(ResourceLocation location) {
}
