// Stand-in for Minecraft 1.20.1: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * Unregistered; the game's are registry entries.
     */
    public static final SoundEvent f_11807_ = new SoundEvent(new ResourceLocation("minecraft", "entity.dolphin.splash"));
    public static final SoundEvent f_11917_ = new SoundEvent(new ResourceLocation("minecraft", "entity.generic.splash"));
}
