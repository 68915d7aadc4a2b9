// Stand-in for Minecraft 1.20.1: a map of named tags, numbers only.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/**
 * Only floats can be put; the game's tag holds any tag type.
 */
public class CompoundTag {
    private final Map<String, Number> tags = new HashMap<>();

    public void m_128350_(String key, float value) {
        tags.put(key, value);
    }

    /** Type 5 is a float; 99 matches any number. */
    public boolean m_128425_(String key, int type) {
        Number value = tags.get(key);
        return value != null && (type == 99 || type == 5 && value instanceof Float);
    }

    public float m_128457_(String key) {
        Number value = tags.get(key);
        return value == null ? 0 : value.floatValue();
    }
}
