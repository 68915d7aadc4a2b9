// Stand-in for Minecraft 1.20.1: a creative tab; Output is what its contents are offered to.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    public interface Output {
        void m_246326_(ItemLike item);
    }
}
