// Stand-in for the ompworld world-generator mod: its map of regions. The Red Line runs north to
// south across x = 0; the Grand Line is a band along the x axis with a Calm Belt on each side; the
// four Blues fill the quadrants beyond.
package br.com.oneminepiece.ompworld.worldgen;

public final class OnePieceGeography {
    private static final int RED_LINE_HALF_WIDTH = 64;
    private static final int GRAND_LINE_HALF_WIDTH = 700;
    private static final int CALM_BELT_WIDTH = 300;

    private OnePieceGeography() {
    }

    public static Region regionAt(int x, int z) {
        if (Math.abs(x) < RED_LINE_HALF_WIDTH) return Region.RED_LINE;
        if (Math.abs(z) < GRAND_LINE_HALF_WIDTH) return Region.GRAND_LINE;
        if (Math.abs(z) < GRAND_LINE_HALF_WIDTH + CALM_BELT_WIDTH) return Region.CALM_BELT;
        if (z < 0) return x < 0 ? Region.NORTH_BLUE : Region.EAST_BLUE;
        return x < 0 ? Region.WEST_BLUE : Region.SOUTH_BLUE;
    }

    public enum Region {
        RED_LINE, GRAND_LINE, CALM_BELT, NORTH_BLUE, EAST_BLUE, WEST_BLUE, SOUTH_BLUE
    }
}
