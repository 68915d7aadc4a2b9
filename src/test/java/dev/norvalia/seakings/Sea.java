/*
 * Holds shared helpers for the tests. level() loads the mod once through SeaKingsExample and
 * returns a fresh ocean at x 300, z 0; king, player and rower add entities to that level. tick and
 * tickUntil advance it. tickUntil tests its condition before each tick and once more at the end,
 * so a condition that is already true costs no ticks.
 */
package dev.norvalia.seakings;

import dev.norvalia.seakings.common.Species;
import dev.norvalia.seakings.modern.SeaKing;
import dev.norvalia.seakings.modern.SeaKings;

import example.SeaKingsExample;

import java.util.function.BooleanSupplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.vehicle.Boat;

/** The mod loaded as the example loads it, and an ocean (floor 20, sea level 63) to try it in. */
public final class Sea {
    private Sea() {
    }

    /**
     * Each call makes a new level, while the mod bus stays shared between calls.
     */
    public static ServerLevel level() {
        SeaKingsExample.loadMod();
        return SeaKingsExample.ocean(300, 0);
    }

    /** A king spawned through its registered type, facing +z. */
    public static SeaKing king(ServerLevel level, Species species, double x, double y, double z) {
        SeaKing king = SeaKings.TYPES.get(species).get().m_20615_(level);
        king.m_6034_(x, y, z);
        // Passes MobSpawnType.NATURAL, where the example passes COMMAND.
        king.m_6518_(level, new DifficultyInstance(level.difficulty), MobSpawnType.NATURAL, null, null);
        level.m_7967_(king);
        return king;
    }

    public static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(x, y, z);
        level.m_7967_(player);
        return player;
    }

    /** A player rowing a boat on the surface. */
    public static ServerPlayer rower(ServerLevel level, double x, double z) {
        // The rower and the boat both start at y 62.5, just under the sea level of 63.
        ServerPlayer rower = player(level, x, 62.5, z);
        Boat boat = new Boat(level, x, 62.5, z);
        level.m_7967_(boat);
        rower.m_20329_(boat);
        return rower;
    }

    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /** Ticks until the condition holds, at most the given ticks; whether it came to hold. */
    public static boolean tickUntil(ServerLevel level, int ticks, BooleanSupplier condition) {
        // With ticks at 0 no tick runs, and the result is simply the condition as it stands.
        for (int i = 0; i < ticks && !condition.getAsBoolean(); i++) level.tick();
        return condition.getAsBoolean();
    }
}
