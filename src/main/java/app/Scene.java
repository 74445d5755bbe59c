package app;

import javax.microedition.lcdui.Image;

/** The map being shown: its mode, the overlay animation strip and the mirror axis. */
public final class Scene {

    public static int mode;
    public static Image overlayImage;
    /** A tile spanning x..r gets a copy mirrored to mirrorAxis - r..mirrorAxis - x; 0: no copies. */
    public static int mirrorAxis;

    public static boolean isMirrorEnabled() {
        return mirrorAxis > 0;
    }
}
