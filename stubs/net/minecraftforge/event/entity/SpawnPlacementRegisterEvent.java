// Stand-in for Forge 47: posted on the mod bus to register spawn rules.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

public class SpawnPlacementRegisterEvent extends Event {
    public <T extends Entity> void register(EntityType<T> type, SpawnPlacements.Type placement,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> rule, Operation operation) {
        // Placement, heightmap and operation are ignored here, unlike Forge.
        SpawnPlacements.register(type, rule);
    }

    public enum Operation {
        REPLACE
    }
}
