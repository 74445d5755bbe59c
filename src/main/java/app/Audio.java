package app;

import javax.microedition.media.Manager;

/** Sound: on when the stored flag says so; prepare starts it. */
public final class Audio {

    public static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static void prepare() {
        if (!enabled) {
            return;
        }
        // A failure to play the tone is printed, and no exception leaves prepare.
        try {
            Manager.playTone(72, 200, 60);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
