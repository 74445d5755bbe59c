package app;

import javax.microedition.lcdui.Graphics;

/** Anchors of the pieces of a mirrored frame: the offset runs left of x, so a piece ends there. */
public final class Anchors {
    public static final int mirrored = Graphics.TOP | Graphics.RIGHT;
    /**
     * Same value as mirrored: both place a piece by its top right corner.
     */
    public static final int flipped = Graphics.TOP | Graphics.RIGHT;
}
