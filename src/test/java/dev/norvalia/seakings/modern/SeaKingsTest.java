/*
 * Tests what loadMod registers, read back through ForgeRegistries. For each species it expects an
 * entity type under seakings:<id> in WATER_CREATURE with the species' size, a ForgeSpawnEggItem
 * under seakings:<id>_spawn_egg with its colours, and a spawn rule. It also checks the attributes
 * a spawned king gets and which creative tabs receive the eggs.
 */
package dev.norvalia.seakings.modern;

import static org.junit.jupiter.api.Assertions.*;

import dev.norvalia.seakings.Sea;
import dev.norvalia.seakings.common.Species;

import example.SeaKingsExample;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class SeaKingsTest {
    private final ServerLevel level = Sea.level();

    @Test
    void registersATypeAndAnEggPerSpeciesWithASpawnRule() {
        for (Species species : Species.values()) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("seakings", species.id));
            // assertSame requires the registry to hold the very object that SeaKings.TYPES
            // supplies.
            assertSame(SeaKings.TYPES.get(species).get(), type, species.id);
            assertEquals(MobCategory.WATER_CREATURE, type.getCategory());
            assertEquals(species.width, type.m_20680_().width);
            assertEquals(species.height, type.m_20680_().height);
            assertSame(species, ((SeaKing) type.m_20615_(level)).species);

            var egg = (ForgeSpawnEggItem) ForgeRegistries.ITEMS
                    .getValue(new ResourceLocation("seakings", species.id + "_spawn_egg"));
            assertSame(type, egg.getDefaultType());
            // Colour 0 is the species' eggBase and colour 1 its eggSpots.
            assertEquals(species.eggBase, egg.getColor(0));
            assertEquals(species.eggSpots, egg.getColor(1));

            // A type without a rule may spawn anywhere; the registered rule refuses the air.
            BlockPos air = new BlockPos(300, 90, 0);
            // y 90 lies above the sea at 63, so the NATURAL rule refuses here while SPAWNER
            // passes.
            assertFalse(SpawnPlacements.m_217074_(type, level, MobSpawnType.NATURAL, air, level.random));
            assertTrue(SpawnPlacements.m_217074_(type, level, MobSpawnType.SPAWNER, air, level.random));
        }
    }

    @Test
    void eachKingIsBuiltWithItsSpeciesAttributes() {
        for (Species species : Species.values()) {
            SeaKing king = Sea.king(level, species, 300, 40, 0);
            assertEquals(species.health, king.m_21133_(Attributes.f_22276_));
            assertEquals(species.health, king.m_21223_());
            assertEquals(species.damage, king.m_21133_(Attributes.f_22281_));
            assertEquals(species.speed, king.m_21133_(Attributes.f_22279_));
            // Only COAST_HATCHLING and COAST differ in these two attributes, with 14 and 0.15, and
            // 24 and 0.42. Every other species has 48 and 0.88.
            double range = species == Species.COAST_HATCHLING ? 14 : species == Species.COAST ? 24 : 48;
            double resistance = species == Species.COAST_HATCHLING ? 0.15 : species == Species.COAST ? 0.42 : 0.88;
            assertEquals(range, king.m_21133_(Attributes.f_22277_));
            assertEquals(resistance, king.m_21133_(Attributes.f_22278_));
        }
    }

    @Test
    void eggsAreOfferedToTheSpawnEggTabOnly() {
        var eggs = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256731_);
        var combat = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.COMBAT);
        // Both events go to the one bus loadMod keeps. The eggs tab must receive exactly the eggs
        // in species declaration order.
        SeaKingsExample.loadMod().post(eggs);
        SeaKingsExample.loadMod().post(combat);
        List<Object> expected = Arrays.stream(Species.values()).map(species -> (Object) ForgeRegistries.ITEMS
                .getValue(new ResourceLocation("seakings", species.id + "_spawn_egg"))).toList();
        assertEquals(expected, List.copyOf(eggs.getEntries()));
        assertTrue(combat.getEntries().isEmpty());
    }
}
