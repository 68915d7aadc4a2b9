// Stand-in for Minecraft 1.20.1: a registered value with its key and tags.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    Optional<ResourceKey<T>> m_203543_();

    boolean m_203656_(TagKey<T> tag);

    static <T> Holder<T> of(ResourceKey<T> key, Set<TagKey<T>> tags) {
        return new Holder<>() {
            public Optional<ResourceKey<T>> m_203543_() {
                // Always keyed; the game's direct holders return no key.
                return Optional.of(key);
            }

            public boolean m_203656_(TagKey<T> tag) {
                return tags.contains(tag);
            }
        };
    }
}
