// Stand-in for Minecraft 1.20.1: the keys of the creative tabs.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256731_ = tab("spawn_eggs");
    public static final ResourceKey<CreativeModeTab> COMBAT = tab("combat");

    private static ResourceKey<CreativeModeTab> tab(String id) {
        return ResourceKey.create("creative_mode_tab", new ResourceLocation("minecraft", id));
    }
}
