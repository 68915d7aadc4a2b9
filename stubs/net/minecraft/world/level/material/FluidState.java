// Stand-in for Minecraft 1.20.1: the fluid in a block, here water or none.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public record FluidState(boolean water) {
    public static final FluidState WATER = new FluidState(true);
    public static final FluidState EMPTY = new FluidState(false);

    /**
     * Only water matches, and only the water tag; Minecraft also has lava.
     */
    public boolean m_205070_(TagKey<Fluid> tag) {
        return water && tag.equals(FluidTags.f_13131_);
    }
}
