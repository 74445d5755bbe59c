/*
 * Runs a fixed-rate game loop on a full-screen canvas and hands pointer input to subclasses in
 * scaled units. The constructor requests full-screen mode and sets Units.SCALE, and start shows
 * Decoder.canvas, then starts Timing and loads Resources. run pauses briefly, sets the static
 * running flag, and then each frame calls update, repaints, waits for the paint and sleeps out the
 * rest of Timing.FRAME_TIME. The pointer callbacks divide raw coordinates by Units.SCALE before
 * calling the abstract hooks.
 */
package app;

import app.codec2.Static;

import app.main.GameMidlet;
import app.main.Decoder;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

/**
 * Subclasses get each frame's update and receive pointer coordinates already divided by
 * Units.SCALE.
 */
public abstract class GameCanvas extends Canvas implements Runnable {
    static {
        Static.regClass(30);
        // initClass must run here so values is filled before any constructor or scaled getter
        // reads it.
        initClass();
    }

    private static void initValues() {
        values = new int[5];
        // values[0] is 1 and stands for true or one wherever it is read.
        values[0] = 1;
        values[1] = -(~0x24a1 & 0x75eb) & (~0xab0 & 0x1ffff9);
        values[2] = ~0x618c & 0xaed8c;
        values[3] = ~0x25bd & 0x27dbd;
        values[4] = (0x41 ^ 0x12) & ~(0x6b ^ 0x38);
    }

    public static void initClass() {
        initValues();
    }

    private static int[] values;
    /**
     * Public and static, so other code can stop the loop by clearing it; run sets it true at
     * start, so clearing it before run begins has no effect.
     */
    public static boolean running;


    protected abstract void update();

    protected abstract void onPointerDragged(int x, int y);

    protected abstract void onPointerReleased(int x, int y);

    protected abstract void onPointerPressed(int x, int y);

    public GameCanvas() {
        // values[0] is 1, so full-screen mode is always requested, and the size is read after
        // that.
        setFullScreenMode(values[0] != 0);

        int w = super.getWidth();
        int h = super.getHeight();

        // every screen size ends up with the same point scale
        if (w * h >= values[1]) Units.SCALE = values[0];
        else if (w * h >= values[2]) Units.SCALE = values[0];
        else if (w * h > values[3]) Units.SCALE = values[0];
        else Units.SCALE = values[0];
    }

    public static void start(GameMidlet midlet) {
        Display.getDisplay(midlet).setCurrent(Decoder.canvas);
        Timing.start();
        Resources.load();
    }

    public void run() {
        try {
            // An interrupt during this first pause is ignored.
            Thread.sleep(100);
        } catch (Exception e) {
        }

        running = values[0] != 0;

        while (running) {
            long now = System.currentTimeMillis();
            update();
            repaint();
            // serviceRepaints blocks until the paint is done, so diff counts both update and
            // painting.
            serviceRepaints();

            long diff = System.currentTimeMillis() - now;

            try {
                // With FRAME_TIME 50 and diff 20, the thread sleeps 30 ms.
                if (diff < Timing.FRAME_TIME) {
                    // sleep out the rest of the frame, again if woken early
                    long sleepStart;
                    do {
                        sleepStart = System.currentTimeMillis();
                        // Each pass sleeps the full remainder again, measured from a fresh
                        // sleepStart.
                        Thread.sleep(Timing.FRAME_TIME - diff);
                    } while (System.currentTimeMillis() - sleepStart < Timing.FRAME_TIME - diff);

                } else {
                    // When a frame overruns, this 1 ms sleep still yields to other threads.
                    Thread.sleep(1);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void clears() {
    }

    public int getWidth() {
        return super.getWidth();
    }

    public final int scaledWidth() {
        int width = super.getWidth();
        // With width 241 and Units.SCALE 2 this gives 120 + 1 = 121.
        return (width) / Units.SCALE + ((width % Units.SCALE != 0) ? values[0] : values[4]);
    }

    public int getHeight() {
        return super.getHeight();
    }

    public final int scaledHeight() {
        int height = super.getHeight();
        // Rounds up the same way as scaledWidth.
        return (height) / Units.SCALE + ((height % Units.SCALE != 0) ? values[0] : values[4]);

    }

    protected final void pointerPressed(int x, int y) {
        // Integer division truncates, and Units.SCALE must be nonzero.
        onPointerPressed(x / Units.SCALE, y / Units.SCALE);
    }

    protected final void pointerReleased(int x, int y) {
        // Truncates the same way as pointerPressed.
        onPointerReleased(x / Units.SCALE, y / Units.SCALE);
    }

    protected final void pointerDragged(int x, int y) {
        onPointerDragged(x / Units.SCALE, y / Units.SCALE);
    }
}
