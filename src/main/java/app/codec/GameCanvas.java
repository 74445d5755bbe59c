/*
 * Abstract full-screen canvas that runs a fixed-rate game loop for subclasses that supply update
 * and the pointer handlers. Pointer coordinates are divided by Units.SCALE before they reach the
 * subclass, and scaledWidth and scaledHeight report the screen in those same units. The
 * constructor sets Units.SCALE from the shared consts table, so the static initializer must fill
 * that table before any instance is built. run repaints after each update and then waits out the
 * rest of Timing.FRAME_TIME.
 */
package app.codec;

import app.codec2.Static;

import app.Resources;
import app.Timing;
import app.Units;
import app.main.Decoder;
import app.main.GameMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public abstract class GameCanvas extends Canvas implements Runnable {

    public static boolean running;
    private static int[] consts;

    protected abstract void update();

    public GameCanvas() {
        // Reads consts, so it relies on the static initializer having filled the table when the
        // class loaded.
        setFullScreenMode(consts[0] != 0);
        int width = super.getWidth();
        int height = super.getHeight();
        // Compares the screen area against the threshold entries of consts; every branch assigns
        // Units.SCALE from consts[0].
        if (width * height >= consts[1]) {
            Units.SCALE = consts[0];
        } else if (width * height >= consts[2]) {
            Units.SCALE = consts[0];
        } else if (width * height > consts[3]) {
            Units.SCALE = consts[0];
        } else {
            Units.SCALE = consts[0];
        }
    }

    // Screen width in scaled units, rounded up.
    public final int scaledWidth() {
        int width = super.getWidth();
        // A partial last unit still counts: with width 241 and SCALE 2, 241 / 2 is 120 and the
        // remainder 1 adds consts[0].
        return width / Units.SCALE + (width % Units.SCALE != 0 ? consts[0] : consts[4]);
    }

    // Screen height in scaled units, rounded up.
    public final int scaledHeight() {
        int height = super.getHeight();
        return height / Units.SCALE + (height % Units.SCALE != 0 ? consts[0] : consts[4]);
    }

    @Override // javax.microedition.lcdui.Canvas
    public int getWidth() {
        return super.getWidth();
    }

    @Override // javax.microedition.lcdui.Canvas
    public int getHeight() {
        return super.getHeight();
    }

    protected abstract void onPointerPressed(int x, int y);

    protected abstract void onPointerDragged(int x, int y);

    protected abstract void onPointerReleased(int x, int y);

    @Override // javax.microedition.lcdui.Canvas
    protected final void pointerDragged(int x, int y) {
        // Integer division truncates, so with SCALE 2 a drag at x 5 arrives as 2.
        onPointerDragged(x / Units.SCALE, y / Units.SCALE);
    }

    @Override // javax.microedition.lcdui.Canvas
    protected final void pointerPressed(int x, int y) {
        onPointerPressed(x / Units.SCALE, y / Units.SCALE);
    }

    @Override // javax.microedition.lcdui.Canvas
    protected final void pointerReleased(int x, int y) {
        onPointerReleased(x / Units.SCALE, y / Units.SCALE);
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // A short delay before the first frame; an interrupt just skips it.
            Thread.sleep(100L);
        } catch (Exception e) {
        }
        running = consts[0] != 0;
        // Clearing running stops the loop only after the current frame finishes.
        while (running) {
            long startTime = System.currentTimeMillis();
            update();
            repaint();
            serviceRepaints();
            long elapsed = System.currentTimeMillis() - startTime;
            try {
                if (elapsed < Timing.FRAME_TIME) {
                    // Sleep out the rest of the frame, repeating if the sleep returned early.
                    long t;
                    // Each retry sleeps the full remainder again, timed from its own start: a 12
                    // ms frame against a 40 ms budget sleeps 28 ms per attempt.
                    do {
                        t = System.currentTimeMillis();
                        Thread.sleep(Timing.FRAME_TIME - elapsed);
                    } while (System.currentTimeMillis() - t < Timing.FRAME_TIME - elapsed);
                } else {
                    // An overrunning frame still sleeps 1 ms, giving up the processor.
                    Thread.sleep(1L);
                }
            } catch (Exception e2) {
            }
        }
    }

    public static void start(GameMidlet midlet) {
        // Decoder.canvas must already exist; it is shown before Timing and Resources start.
        Display.getDisplay(midlet).setCurrent(Decoder.canvas);
        Timing.start();
        Resources.load();
    }

    public static void initClass() {
        initConsts();
    }

    public static void clears() {
    }

    private static void initConsts() {
        consts = new int[5];
        consts[0] = " ".length();
        consts[1] = -(~0x24a1 & 0x75eb) & (~0xab0 & 0x1ffff9);
        consts[2] = ~0x618c & 0xaed8c;
        consts[3] = ~0x25bd & 0x27dbd;
        consts[4] = (0x41 ^ 0x12) & ~(0x6b ^ 0x38);
    }

    static {
        // Runs once at class load, before any constructor reads consts.
        Static.regClass(30);
        initClass();
    }
}
