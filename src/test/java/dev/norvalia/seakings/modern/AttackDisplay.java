/*
 * Test hook that forces a king's attack display mode through its display method.
 */
package dev.norvalia.seakings.modern;

/** Sets a king's attack display, which only its attacks set otherwise. */
public final class AttackDisplay {
    private AttackDisplay() {
    }

    public static void set(SeaKing king, int mode) {
        king.display(mode);
    }
}
