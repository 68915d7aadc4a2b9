/*
 * Tests close-range attacks in the shared ocean, with a king at y 54 and a player 20 blocks along
 * +z at y 58. tickUntil waits for the first damage. Each test then checks the damage, the display,
 * and what the attack did to the prey's position or motion.
 */
package dev.norvalia.seakings.modern;

import static org.junit.jupiter.api.Assertions.*;

import dev.norvalia.seakings.Sea;
import dev.norvalia.seakings.common.Species;

import net.minecraft.network.protocol.game.ClientboundMoveVehiclePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CloseQuartersAttackTest {
    private final ServerLevel level = Sea.level();

    @Test
    void hatchlingBitesThenFlees() {
        SeaKing hatchling = Sea.king(level, Species.COAST_HATCHLING, 300, 54, 0);
        ServerPlayer prey = Sea.player(level, 300.5, 58, 20);
        // Players start at 20 health, so any lower value marks the first hit, and the health left
        // must be exactly 20 minus the species' damage.
        assertTrue(Sea.tickUntil(level, 400, () -> prey.m_21223_() < 20));
        assertEquals(20 - Species.COAST_HATCHLING.damage, prey.m_21223_(), 1e-4);
        assertEquals(3, hatchling.attackDisplay());
        double bitten = hatchling.m_20280_(prey);
        Sea.tick(level, 10);
        // Within 10 ticks of the bite, the value from m_20280_ must grow by more than 4.
        assertTrue(hatchling.m_20280_(prey) > bitten + 4);
    }

    @Test
    void topknotKnocksItsPreySideways() {
        SeaKing topknot = Sea.king(level, Species.TOPKNOT, 300, 54, 0);
        ServerPlayer prey = Sea.player(level, 300.5, 58, 20);
        assertTrue(Sea.tickUntil(level, 400, () -> prey.m_21223_() < 20));
        Vec3 knock = prey.m_20184_();
        assertTrue(knock.m_165924_() > 0.5);
        assertEquals(0, knock.m_82526_(topknot.forward()), 0.1 * knock.m_165924_());
    }

    @Test
    void scalesTowsAndBitesAgainResyncingPlayersAndBoats() {
        SeaKing scales = Sea.king(level, Species.SCALES, 300, 54, 0);
        ServerPlayer swimmer = Sea.player(level, 300.5, 58, 20);
        assertTrue(Sea.tickUntil(level, 400, () -> swimmer.m_21223_() < 20));
        // Scales bites for 30% of its damage attribute; for example, damage 10 would leave 17
        // health.
        assertEquals(20 - 0.3 * Species.SCALES.damage, swimmer.m_21223_(), 1e-4);
        Vec3 bitten = swimmer.m_20182_();
        assertTrue(Sea.tickUntil(level, 20, () -> scales.attackDisplay() != 3));
        double towed = swimmer.m_20182_().m_82546_(bitten).m_165924_();
        // The tow, measured as m_165924_ of the offset from the bitten position once the display
        // leaves 3, must lie between 1.5 and 6.01. A second bite must have landed by then.
        assertTrue(towed >= 1.5 && towed <= 6.01, "towed " + towed);
        assertTrue(swimmer.m_21223_() < 20 - 0.3 * Species.SCALES.damage);
        // At least one teleport resync must follow the tow.
        assertTrue(swimmer.f_8906_.teleports > 0);
        scales.m_146870_();

        Sea.king(level, Species.SCALES, 300, 54, 100);
        ServerPlayer rower = Sea.rower(level, 300.5, 120);
        assertTrue(Sea.tickUntil(level, 400, () -> rower.m_21223_() < 20));
        Sea.tick(level, 3);
        // Three ticks after the rower is bitten, the boat's m_20189_ must be below 119.5, and the
        // first packet sent must be a ClientboundMoveVehiclePacket.
        assertTrue(rower.getVehicle().m_20189_() < 119.5);
        assertInstanceOf(ClientboundMoveVehiclePacket.class, rower.f_8906_.sent.get(0));
    }
}
