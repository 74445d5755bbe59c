package app;

import app.main.Decoder;

/** The frame time and the thread that runs the canvas's frame loop. */
public final class Timing {

    /**
     * Milliseconds per frame; 1000 / 50 gives 20 frames per second.
     */
    public static final int FRAME_TIME = 50;

    public static void start() {
        // Each call starts another thread on the same canvas.
        new Thread(Decoder.canvas).start();
    }
}
