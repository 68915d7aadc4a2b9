/*
 * Fixed table of Sea King kinds holding body size, combat stats and per-zone spawn percentages,
 * indexed by string id. Habitat.chance reaches the private rates through the static chance lookup,
 * which turns an unknown id or a zone without a rate into 0.
 */
package dev.norvalia.seakings.common;

import java.util.HashMap;
import java.util.Map;

public enum Species {
    /**
     * Arguments follow the constructor order: id, length range, health, damage, speed, width,
     * height, two egg ints, minimum depth, then rates in the order open ocean, blues, paradise,
     * new world, calm belt.
     */
    COAST("lord_of_the_coast", 6, 11, 36, 6, 1.15, 1.35f, 1.1f, 0x794630, 0x63839D, 2,
            new SpawnRates(70, 100, 18, 7, 0)),
    BIRDY("birdy", 28, 42, 110, 12, 1.05, 2.8f, 2.65f, 0xD880A7, 0x724991, 5,
            new SpawnRates(12, 0, 45, 64, 55)),
    MOTTLED("mottled", 56, 84, 240, 19, 0.9, 5.6f, 4.3f, 0xE2DDD1, 0x27283A, 8,
            new SpawnRates(2, 0, 5, 25, 100)),
    LONG_RING("long_ring_sea_king", 16, 28, 72, 9, 1.14, 2, 1.65f, 0xE5BD4C, 0xA93633, 4,
            new SpawnRates(28, 12, 60, 22, 0)),
    GOOGLY_EYED("googly_eyed", 34, 52, 145, 14, 0.96, 5.2f, 3.5f, 0xE8BF4A, 0x519955, 6,
            new SpawnRates(9, 0, 20, 48, 70)),
    UNDERBITE("underbite", 62, 94, 290, 23, 0.87, 6.1f, 4.65f, 0xDBAD53, 0x945634, 9,
            new SpawnRates(2, 0, 3, 19, 95)),
    COAST_HATCHLING("coast_hatchling", 2, 4, 18, 3, 1.24, 0.65f, 0.55f, 0xF4799F, 0x4F93CE, 2,
            new SpawnRates(55, 85, 10, 3, 0)),
    TOPKNOT("topknot", 50, 76, 215, 17, 0.93, 5.1f, 5.8f, 0x583C87, 0xF39442, 8,
            new SpawnRates(5, 0, 9, 34, 82)),
    SCALES("scales", 72, 108, 330, 25, 0.86, 6.4f, 4.8f, 0x326FB1, 0xABD98F, 10,
            new SpawnRates(2, 0, 3, 22, 100));

    /**
     * Filled only after every constant is built, so the constructor cannot use it; ids must stay
     * distinct or a later constant replaces an earlier one here.
     */
    private static final Map<String, Species> BY_ID = new HashMap<>();

    static {
        for (Species species : values()) {
            BY_ID.put(species.id, species);
        }
    }

    public final String id;
    public final float minLength;
    public final float maxLength;
    public final double health;
    public final double damage;
    public final double speed;
    public final float width;
    public final float height;
    public final int eggBase;
    public final int eggSpots;
    public final int minDepth;
    private final SpawnRates rates;

    Species(String id, float minLength, float maxLength, double health, double damage, double speed,
            float width, float height, int eggBase, int eggSpots, int minDepth, SpawnRates rates) {
        this.id = id;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.health = health;
        this.damage = damage;
        this.speed = speed;
        this.width = width;
        this.height = height;
        this.eggBase = eggBase;
        this.eggSpots = eggSpots;
        this.minDepth = minDepth;
        this.rates = rates;
    }

    /**
     * For COAST this is (6 + 11) / 2 = 8.5.
     */
    public float middleLength() {
        return (minLength + maxLength) / 2.0f;
    }

    /**
     * Example: "mottled" in CALM_BELT gives 100 and in BLUES gives 0; an id not in BY_ID gives 0.
     */
    static int chance(String species, Habitat habitat) {
        Species value = BY_ID.get(species);
        return value == null ? 0 : value.rates.in(habitat);
    }

    /**
     * Values are read as percentages by SeaKingSpawn.allows, where 100 always passes and 0 never
     * does.
     */
    private static final class SpawnRates {
        final int openOcean;
        final int blues;
        final int paradise;
        final int newWorld;
        final int calmBelt;

        SpawnRates(int openOcean, int blues, int paradise, int newWorld, int calmBelt) {
            this.openOcean = openOcean;
            this.blues = blues;
            this.paradise = paradise;
            this.newWorld = newWorld;
            this.calmBelt = calmBelt;
        }

        int in(Habitat habitat) {
            return switch (habitat) {
                case OPEN_OCEAN -> openOcean;
                case BLUES -> blues;
                case PARADISE -> paradise;
                case NEW_WORLD -> newWorld;
                case CALM_BELT -> calmBelt;
                // NONE falls to this default and gets 0.
                default -> 0;
            };
        }
    }
}
