// Stand-in for Minecraft 1.20.1: a sound's id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Carries no range, which the game's SoundEvent has.
 */
public record SoundEvent(ResourceLocation location) {
}
