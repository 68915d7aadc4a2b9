/*
 * Tests the habitat lookup and the spawn rule. level builds a ServerLevel from a dimension, a
 * namespace:path biome id, an ocean flag and a chunk generator, and habitat asks SeaKingSpawn
 * about y 50 of a column. The tests change one input at a time and compare the results with
 * SeaKing.maySpawn, Habitat and the data files for the biome modifier and the sea_king_waters tag.
 * RANDOM is seeded with 1 and shared, so the counts repeat only as long as the order of draws
 * stays the same.
 */
package dev.norvalia.seakings.compat;

import static org.junit.jupiter.api.Assertions.*;

import br.com.oneminepiece.ompworld.worldgen.OnePieceChunkGenerator;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.norvalia.seakings.common.Habitat;
import dev.norvalia.seakings.common.Species;
import dev.norvalia.seakings.modern.SeaKing;

import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;

import org.junit.jupiter.api.Test;

class SeaKingSpawnTest {
    private static final RandomSource RANDOM = RandomSource.create(1);

    private static ServerLevel level(ResourceKey<Level> dimension, String biome, boolean ocean, ChunkGenerator generator) {
        // The ocean flag alone decides whether the biome carries BiomeTags.f_207603_. The id is
        // split at the colon, so an id without one throws ArrayIndexOutOfBoundsException.
        Set<TagKey<Biome>> tags = ocean ? Set.of(BiomeTags.f_207603_) : Set.of();
        return new ServerLevel(dimension, Holder.of(ResourceKey.create("worldgen/biome",
                new ResourceLocation(biome.split(":")[0], biome.split(":")[1])), tags), generator);
    }

    private static Habitat habitat(ServerLevel level, int x, int z) {
        return SeaKingSpawn.habitat(level, new BlockPos(x, 50, z));
    }

    @Test
    void spawnRuleNeedsDifficultyDepthAndTheHabitatsChance() {
        ServerLevel blues = level(Level.f_46428_, "minecraft:ocean", true, new OnePieceChunkGenerator());
        BlockPos pos = new BlockPos(300, 50, -1200);
        // COAST passes and BIRDY fails at the same spot, so each species' own chance decides the
        // outcome.
        assertTrue(SeaKing.maySpawn(Species.COAST, blues, MobSpawnType.NATURAL, pos, RANDOM));
        assertFalse(SeaKing.maySpawn(Species.BIRDY, blues, MobSpawnType.NATURAL, pos, RANDOM));
        // Water from minDepth below to one above.
        assertFalse(SeaKing.maySpawn(Species.COAST, blues, MobSpawnType.NATURAL, new BlockPos(300, 62, -1200), RANDOM));
        // Setting floor to 50 - minDepth leaves exactly minDepth blocks below y 50, and the spawn
        // passes. One block higher fails, so the bound is inclusive.
        blues.floor = 50 - Species.COAST.minDepth;
        assertTrue(SeaKing.maySpawn(Species.COAST, blues, MobSpawnType.NATURAL, pos, RANDOM));
        blues.floor++;
        assertFalse(SeaKing.maySpawn(Species.COAST, blues, MobSpawnType.NATURAL, pos, RANDOM));
        // SPAWNER passes for BIRDY in the air at 0, 100, 0, a column the habitat test maps to
        // NONE.
        assertTrue(SeaKing.maySpawn(Species.BIRDY, blues, MobSpawnType.SPAWNER, new BlockPos(0, 100, 0), RANDOM));
        // PEACEFUL stays set on this level, so the chance draw below uses a fresh level.
        blues.difficulty = Difficulty.PEACEFUL;
        assertFalse(SeaKing.maySpawn(Species.COAST, blues, MobSpawnType.NATURAL, new BlockPos(300, 40, -1200), RANDOM));

        // A chance between 0 and 100 is drawn.
        ServerLevel paradise = level(Level.f_46428_, "minecraft:ocean", true, new OnePieceChunkGenerator());
        // The assertion accepts 540 to 660 passes out of 1000 LONG_RING attempts at a PARADISE
        // column, a pass rate between 54% and 66%.
        long passed = IntStream.range(0, 1000).filter(i -> SeaKing.maySpawn(
                Species.LONG_RING, paradise, MobSpawnType.NATURAL, new BlockPos(300, 40, 0), RANDOM)).count();
        assertEquals(600, passed, 60);
    }

    @Test
    void biomeModifierAddsEverySpeciesToTheSeaKingWaters() throws Exception {
        ClassLoader loader = getClass().getClassLoader();
        // The file is read from the test classpath. A missing file gives a null stream, and
        // building the reader then throws.
        JsonObject modifier = JsonParser.parseReader(new InputStreamReader(loader.getResourceAsStream(
                "data/seakings/forge/biome_modifier/sea_kings.json"))).getAsJsonObject();
        assertEquals("forge:add_spawns", modifier.get("type").getAsString());
        assertEquals("#seakings:sea_king_waters", modifier.get("biomes").getAsString());
        // The spawner types must list every species in declaration order, so a new species needs
        // its entry at the same position.
        assertEquals(Arrays.stream(Species.values()).map(species -> "seakings:" + species.id).toList(),
                modifier.getAsJsonArray("spawners").asList().stream()
                        .map(spawner -> spawner.getAsJsonObject().get("type").getAsString()).toList());
        // The tag is checked by substring only, so its JSON structure is not validated.
        String tag = new String(loader.getResourceAsStream("data/seakings/tags/worldgen/biome/sea_king_waters.json")
                .readAllBytes());
        assertTrue(tag.contains("#minecraft:is_ocean") && tag.contains("ompworld:calm_belt")
                && tag.contains("opworldlike:calm_belt"));
    }

    @Test
    void habitatFollowsDimensionBiomeAndTheGeneratorsRegions() {
        ServerLevel onePiece = level(Level.f_46428_, "minecraft:ocean", true, new OnePieceChunkGenerator());
        // With this generator the habitat depends on the column alone: the same biome gives five
        // different habitats.
        assertEquals(Habitat.BLUES, habitat(onePiece, -300, 1200));
        assertEquals(Habitat.PARADISE, habitat(onePiece, 300, 0));
        assertEquals(Habitat.NEW_WORLD, habitat(onePiece, -300, 0));
        assertEquals(Habitat.CALM_BELT, habitat(onePiece, 300, -800));
        assertEquals(Habitat.NONE, habitat(onePiece, 0, 0));
        // Chance is looked up by species id, and an unknown id gives 0 rather than an error.
        assertEquals(100, Habitat.CALM_BELT.chance(Species.MOTTLED.id));
        assertEquals(0, Habitat.CALM_BELT.chance("kraken"));

        ResourceKey<Level> nether = ResourceKey.create("dimension", new ResourceLocation("minecraft", "the_nether"));
        // A different dimension, or a biome without the ocean tag, gives NONE even at a column the
        // generator maps to PARADISE.
        assertEquals(Habitat.NONE, habitat(level(nether, "minecraft:ocean", true, new OnePieceChunkGenerator()), 300, 0));
        assertEquals(Habitat.NONE, habitat(level(Level.f_46428_, "minecraft:plains", false, new OnePieceChunkGenerator()), 300, 0));
        // This biome id gives CALM_BELT without the ocean tag.
        ServerLevel calmBelt = level(Level.f_46428_, "opworldlike:calm_belt", false, new OnePieceChunkGenerator());
        assertEquals(Habitat.CALM_BELT, habitat(calmBelt, 300, 800));

        // A generator without regions gives OPEN_OCEAN for a tagged ocean. The ompworld:calm_belt
        // biome with it gives NONE.
        ChunkGenerator plain = new ChunkGenerator() {};
        assertEquals(Habitat.OPEN_OCEAN, habitat(level(Level.f_46428_, "minecraft:ocean", true, plain), 0, 0));
        assertEquals(Habitat.NONE, habitat(level(Level.f_46428_, "ompworld:calm_belt", false, plain), 0, 0));
        // A generator with the same simple name in the opwllegacy package gives NONE instead of
        // throwing.
        ChunkGenerator unreadable = new br.com.oneminepiece.opwllegacy.worldgen.OnePieceChunkGenerator();
        assertEquals(Habitat.NONE, habitat(level(Level.f_46428_, "minecraft:ocean", true, unreadable), 300, 0));
    }
}
