/*
 * Tests movement and hunting in the shared ocean. A cruise test watches yaw and water contact on
 * every tick. The hunting tests place players, boats or a second king near a king and run
 * tickUntil until a target, hit or pose appears. They then check target loss, push direction,
 * attack displays, and how far the prey or king moved. Scenes within a test use z offsets of 100
 * or more, and finished kings and players are removed so they stay out of later scenes.
 */
package dev.norvalia.seakings.modern;

import static org.junit.jupiter.api.Assertions.*;

import dev.norvalia.seakings.Sea;
import dev.norvalia.seakings.common.Species;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SwimAndHuntTest {
    private final ServerLevel level = Sea.level();

    @Test
    void cruisesThroughWaterTurningAtTheSpeciesRate() {
        for (Species species : new Species[]{Species.BIRDY, Species.MOTTLED}) {
            SeaKing king = Sea.king(level, species, 300, 40, 0);
            // Allowed turn per tick is 3.5 for MOTTLED and 7 for BIRDY. The yaw difference goes
            // through Mth.m_14177_ and is allowed 1e-3 of slack.
            float cap = species == Species.MOTTLED ? 3.5f : 7f;
            float yaw = king.m_146908_();
            for (int tick = 0; tick < 200; tick++) {
                level.tick();
                assertTrue(Math.abs(Mth.m_14177_(king.m_146908_() - yaw)) <= cap + 1e-3);
                assertTrue(king.m_20069_());
                yaw = king.m_146908_();
            }
            // After 200 ticks the king must be more than 5 blocks from its start.
            assertTrue(king.m_20182_().m_82554_(new Vec3(300, 40, 0)) > 5);
            king.m_146870_();
        }
    }

    @Test
    void targetsPlayersAtSeaAndDropsThemOnLandDeadOrFar() {
        SeaKing king = Sea.king(level, Species.TOPKNOT, 300, 40, 0);
        ServerPlayer swimmer = Sea.player(level, 300, 45, 30);
        assertTrue(Sea.tickUntil(level, 300, () -> king.m_5448_() == swimmer));
        // Ashore on a rock above the sea.
        level.solidBlocks.add(new BlockPos(300, 70, 30));
        swimmer.m_6034_(300.5, 71, 30.5);
        // Three ticks ashore drop the target, and 60 more show it is not taken up again while the
        // player stays on the rock.
        Sea.tick(level, 3);
        assertNull(king.m_5448_());
        Sea.tick(level, 60);
        assertNull(king.m_5448_());

        // A boat 20 blocks along z at y 62.5 puts the player back at sea, and the king must target
        // them again.
        Boat boat = new Boat(level, king.m_20185_(), 62.5, king.m_20189_() + 20);
        level.m_7967_(boat);
        swimmer.m_20329_(boat);
        assertTrue(Sea.tickUntil(level, 300, () -> king.m_5448_() == swimmer));
        // 100 damage exceeds the player's 20 health, and the target must be gone three ticks
        // later.
        swimmer.m_6469_(level.damageSources().m_269333_(king), 100);
        Sea.tick(level, 3);
        assertNull(king.m_5448_());

        // Retaliation, dropped past 72 blocks.
        SeaKing other = Sea.king(level, Species.COAST, king.m_20185_(), 40, king.m_20189_() + 10);
        Sea.tick(level, 1);
        // A hit from the other king makes it the target. After it is moved 80 blocks away, beyond
        // the 72 in the comment above, the target must drop within two ticks.
        king.m_6469_(level.damageSources().m_269333_(other), 1);
        Sea.tick(level, 2);
        assertSame(other, king.m_5448_());
        other.m_6034_(king.m_20185_(), 40, king.m_20189_() + 80);
        Sea.tick(level, 2);
        assertNull(king.m_5448_());
    }

    @Test
    void chargeBitesAndMottledBlowPushesAway() {
        SeaKing birdy = Sea.king(level, Species.BIRDY, 300, 54, 0);
        ServerPlayer prey = Sea.player(level, 300.5, 58, 14);
        boolean lunged = false;
        // The loop stops at the first damage and records whether display 2 showed on any tick
        // before it.
        for (int tick = 0; tick < 300 && prey.m_21223_() == 20; tick++) {
            level.tick();
            lunged |= birdy.attackDisplay() == 2;
        }
        assertTrue(lunged);
        assertEquals(20 - Species.BIRDY.damage, prey.m_21223_(), 1e-4);
        birdy.m_146870_();
        prey.m_146870_();

        SeaKing mottled = Sea.king(level, Species.MOTTLED, 300, 54, 100);
        ServerPlayer swimmer = Sea.player(level, 300.5, 58, 120);
        Boat boat = new Boat(level, 302, 62.5, 118);
        level.m_7967_(boat);
        // tickUntil waits for the swimmer's f_19864_, and the boat, about two blocks beside the
        // swimmer, must have its flag set by then as well. Both motions must then have m_82526_
        // above 0.5 against their offsets from mottled.mouth().
        assertTrue(Sea.tickUntil(level, 300, () -> swimmer.f_19864_));
        assertTrue(boat.f_19864_);
        assertTrue(swimmer.m_20184_().m_82526_(swimmer.m_20182_().m_82546_(mottled.mouth())) > 0.5);
        assertTrue(boat.m_20184_().m_82526_(boat.m_20182_().m_82546_(mottled.mouth())) > 0.5);
    }

    @Test
    void specialtyAttacksFlankLeapAndToss() {
        SeaKing ring = Sea.king(level, Species.LONG_RING, 300, 54, 0);
        ServerPlayer prey = Sea.player(level, 300.5, 58, 30);
        double widest = 0;
        for (int tick = 0; tick < 300 && prey.m_21223_() == 20; tick++) {
            level.tick();
            // Flanking is measured only while display 1 shows, and the king's x must move more
            // than 2 from the prey's 300.5.
            if (ring.attackDisplay() == 1) widest = Math.max(widest, Math.abs(ring.m_20185_() - 300.5));
        }
        assertTrue(widest > 2, "flanked " + widest);
        assertTrue(prey.m_21223_() < 20);
        ring.m_146870_();
        prey.m_146870_();

        SeaKing frog = Sea.king(level, Species.GOOGLY_EYED, 300, 54, 100);
        Sea.player(level, 300.5, 62.5, 125);
        // On some tick GOOGLY_EYED must show display 2 while out of water and above
        // level.seaLevel.
        assertTrue(Sea.tickUntil(level, 300,
                () -> frog.attackDisplay() == 2 && !frog.m_20069_() && frog.m_20186_() > level.seaLevel));
        frog.m_146870_();

        Sea.king(level, Species.UNDERBITE, 300, 54, 200);
        ServerPlayer rower = Sea.rower(level, 300.5, 230);
        Entity boat = rower.getVehicle();
        assertTrue(Sea.tickUntil(level, 300, () -> rower.m_21223_() < 20));
        double highest = 0;
        // After the underbite's hit, the boat is followed for 10 ticks and must rise above 64.
        for (int tick = 0; tick < 10; tick++) {
            level.tick();
            highest = Math.max(highest, boat.m_20186_());
        }
        assertTrue(highest > 64, "boat rose to " + highest);
    }
}
