// Stand-in for Minecraft 1.20.1: a registry key, the registry's id and the value's id.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    /**
     * Takes a registry name; the game's takes the registry's key.
     */
    public static <T> ResourceKey<T> create(String registry, ResourceLocation location) {
        return new ResourceKey<>(new ResourceLocation("minecraft", registry), location);
    }

    public ResourceLocation m_135782_() {
        return location;
    }
}
