package app;

import javax.microedition.lcdui.Graphics;

/** Anchors shared by the screens. */
public final class Layout {

    /**
     * The point given is the bottom centre of what is drawn.
     */
    public static final int anchor = Graphics.HCENTER | Graphics.BOTTOM;
}
