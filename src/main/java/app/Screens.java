package app;

import app.main.Decoder;

/** The views: the start view, and the one shown now. */
public final class Screens {

    public static final Frame start = new Frame();

    public static Frame current() {
        return Decoder.frame;
    }
}
