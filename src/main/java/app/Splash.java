package app;

import javax.microedition.lcdui.Image;

/** What the splash shows while loading: the chosen server's name and the loading image. */
public final class Splash {

    public static String variant;
    /**
     * Loaded once, when the class is first used.
     */
    public static Image image = Resources.loadImage("loading.png");
}
