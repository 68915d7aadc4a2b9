/*
 * Tests the king entity in the shared ocean. It covers the length drawn between the species'
 * bounds, which scales width and height by length over middleLength, and the saving and loading of
 * SeaKingLength. It also covers despawning by distance and by difficulty, experience per species,
 * the king's own motion in water, its chain of section part entities, and damage passed from a
 * section to the king. Loading a tag that holds only SeaKingLength is how the tests change a
 * king's length, and this also resizes the sections.
 */
package dev.norvalia.seakings.modern;

import static org.junit.jupiter.api.Assertions.*;

import dev.norvalia.seakings.Sea;
import dev.norvalia.seakings.common.Species;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import org.junit.jupiter.api.Test;

class SeaKingTest {
    private final ServerLevel level = Sea.level();

    @Test
    void lengthIsDrawnOnSpawnAndSizesTheKing() {
        for (Species species : Species.values()) {
            SeaKing king = Sea.king(level, species, 300, 40, 0);
            assertTrue(king.length() >= species.minLength && king.length() <= species.maxLength, species.id);
            // Size scales linearly: a king 1.5 times middleLength has 1.5 times the species' width
            // and height.
            float scale = king.length() / species.middleLength();
            assertEquals(species.width * scale, king.m_20205_(), 1e-4);
            assertEquals(species.height * scale, king.m_20206_(), 1e-4);
        }
    }

    @Test
    void savedLengthIsClampedAndNonFiniteIsIgnored() {
        SeaKing king = Sea.king(level, Species.BIRDY, 300, 40, 0);
        CompoundTag saved = new CompoundTag();
        king.m_7380_(saved);
        SeaKing loaded = (SeaKing) king.getType().m_20615_(level);
        loaded.m_7378_(saved);
        assertEquals(king.length(), loaded.length());

        CompoundTag tag = new CompoundTag();
        // Lengths outside the bounds are clamped, so 1000 loads as maxLength.
        tag.m_128350_("SeaKingLength", 1000);
        loaded.m_7378_(tag);
        assertEquals(Species.BIRDY.maxLength, loaded.length());
        assertEquals(Species.BIRDY.width * Species.BIRDY.maxLength / Species.BIRDY.middleLength(), loaded.m_20205_(), 1e-4);
        // NaN is ignored and the previous length, maxLength, is kept.
        tag.m_128350_("SeaKingLength", Float.NaN);
        loaded.m_7378_(tag);
        assertEquals(Species.BIRDY.maxLength, loaded.length());
    }

    @Test
    void staysNearAPlayerLeavesWhenFarOrPeacefulAndGivesSpeciesExperience() {
        SeaKing king = Sea.king(level, Species.TOPKNOT, 300, 40, 0);
        // The far king is 200 blocks along z from the player at z 100, and the near one 100
        // blocks. After one tick only the far one is removed.
        SeaKing far = Sea.king(level, Species.TOPKNOT, 300, 40, 300);
        Sea.player(level, 300, 60, 100);
        Sea.tick(level, 1);
        assertTrue(level.entities().contains(king));
        assertTrue(far.isRemoved());
        assertEquals(1, king.m_5792_());
        // PEACEFUL then removes even the near king on the next tick.
        level.difficulty = Difficulty.PEACEFUL;
        Sea.tick(level, 1);
        assertTrue(king.isRemoved());

        assertEquals(3, Sea.king(level, Species.COAST_HATCHLING, 300, 40, 0).m_213860_());
        assertEquals(8, Sea.king(level, Species.COAST, 300, 40, 0).m_213860_());
        assertEquals(25, Sea.king(level, Species.BIRDY, 300, 40, 0).m_213860_());
        assertEquals(50, Sea.king(level, Species.SCALES, 300, 40, 0).m_213860_());
    }

    @Test
    void swimsByItsOwnMotionDampedInWater() {
        SeaKing king = Sea.king(level, Species.COAST, 300, 40, 0);
        Sea.tick(level, 1);
        Vec3 start = king.m_20182_();
        // After m_20334_(0.5, 0, 0) and m_7023_ with a +z vector, the king has moved exactly 0.5
        // on x and not at all from that vector. The x of m_20184_ is then 0.46, which is 0.92 of
        // 0.5.
        king.m_20334_(0.5, 0, 0);
        king.m_7023_(new Vec3(0, 0, 1));
        assertEquals(start.m_82520_(0.5, 0, 0).m_82554_(king.m_20182_()), 0, 1e-9);
        assertEquals(0.46, king.m_20184_().f_82479_, 1e-9);
    }

    @Test
    void sectionsHaveConsecutiveIdsFollowTheLengthAndTheBody() {
        // The section count depends on the species: 18 for GOOGLY_EYED and 10 for UNDERBITE.
        assertEquals(18, Sea.king(level, Species.GOOGLY_EYED, 300, 40, 0).getParts().length);
        SeaKing king = Sea.king(level, Species.UNDERBITE, 300, 40, 0);
        PartEntity<?>[] parts = king.getParts();
        assertEquals(10, parts.length);
        // Sections take the ids right after the king's own; with king id 40 they are 41 to 50.
        for (int i = 0; i < parts.length; i++) assertEquals(king.m_19879_() + i + 1, parts[i].m_19879_());

        CompoundTag tag = new CompoundTag();
        tag.m_128350_("SeaKingLength", Species.UNDERBITE.minLength);
        king.m_7378_(tag);
        float shortHead = parts[0].m_20205_();
        tag.m_128350_("SeaKingLength", Species.UNDERBITE.maxLength);
        king.m_7378_(tag);
        // Loading maxLength after minLength widens the head section by maxLength / minLength.
        assertEquals(Species.UNDERBITE.maxLength / Species.UNDERBITE.minLength, parts[0].m_20205_() / shortHead, 1e-4);

        Sea.tick(level, 1);
        // Facing +z: the head ahead of the king, each later section farther behind.
        assertTrue(parts[0].m_20189_() > king.m_20189_());
        // The loop starts at index 2, so from index 1 onward each section must trail the one
        // before it, while index 0 only has to lead the king.
        for (int i = 2; i < parts.length; i++) assertTrue(parts[i].m_20189_() < parts[i - 1].m_20189_());
    }

    @Test
    void aHitOnASectionHurtsTheKing() {
        SeaKing king = Sea.king(level, Species.MOTTLED, 300, 40, 0);
        Entity section = king.getParts()[4];
        var player = Sea.player(level, 300, 50, 20);
        // A hit of 30 on section 4 comes off the king's health. Once the king is removed, the same
        // hit returns false.
        assertTrue(section.m_6469_(level.damageSources().m_269333_(player), 30));
        assertEquals(Species.MOTTLED.health - 30, king.m_21223_(), 1e-4);
        assertTrue(section.m_7306_(king));
        king.m_146870_();
        assertFalse(section.m_6469_(level.damageSources().m_269333_(player), 30));
    }
}
