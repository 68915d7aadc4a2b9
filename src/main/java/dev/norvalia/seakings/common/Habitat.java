/*
 * Sea zones that gate spawning; chance() asks Species for a species' percentage in this zone.
 */
package dev.norvalia.seakings.common;

public enum Habitat {
    NONE,
    OPEN_OCEAN,
    BLUES,
    PARADISE,
    NEW_WORLD,
    CALM_BELT;

    public int chance(String species) {
        return Species.chance(species, this);
    }

    /**
     * Regions are matched by constant name; GRAND_LINE splits at x 0, where x 0 itself is
     * PARADISE, and unknown names become NONE.
     */
    static Habitat fromRegion(Enum<?> region, int x) {
        return switch (region.name()) {
            case "NORTH_BLUE", "SOUTH_BLUE", "EAST_BLUE", "WEST_BLUE" -> BLUES;
            case "GRAND_LINE" -> x < 0 ? NEW_WORLD : PARADISE;
            case "CALM_BELT" -> CALM_BELT;
            default -> NONE;
        };
    }
}
