package app;

import app.main.Decoder;

/** Shared art, and the info box laid out on the screen: 8 units in from the sides, 20 from top and bottom. */
public final class Res {

    public static Animation sparkle = new Animation(Resources.loadImage("sparkle.png"), 4);
    public static int boxWidth = Decoder.screenWidth - 16;
    public static int boxHeight = Decoder.screenHeight - 40;
    public static int boxY = 20;
    /** The height the text lines are seen in: the box less 4 units of margin above and below. */
    public static int viewHeight = boxHeight - 8;
}
