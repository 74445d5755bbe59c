package app.main;

import app.Bank;
import app.Fonts;
import app.Frame;
import app.GameThread;
import app.Holder;
import app.ImageCache;
import app.Menu;
import app.Options;
import app.Owner;
import app.Painter;
import app.Prompt;
import app.Queue;
import app.Screen;
import app.Screens;
import app.SlotSubmitter;
import app.Timing;
import app.Token;
import app.codec.GameCanvas;
import app.codec.Registry;
import app.codec.Source;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The one canvas: turns MIDP key and pointer events into the static input state the screens read,
 * and runs the current screen's update and paint every frame.
 */
public final class Decoder extends GameCanvas {

    /**
     * Set by the constructor; the last canvas made wins.
     */
    public static Decoder canvas;

    /** Screen size in scaled units. */
    public static int screenWidth;
    public static int screenHeight;

    /** Keys pressed since the last frame, keys held down, and whether any key was pressed. */
    public static boolean[] keys = new boolean[16];
    public static boolean[] keyDown = new boolean[16];
    public static boolean keyPressed;

    /** Pointer position, pointer held down, release of this frame, the click flag, and touch use. */
    public static int pointerX;
    public static int pointerY;
    public static boolean pressed;
    public static boolean released;
    public static boolean fireKey;
    public static boolean touchActive;

    /** Where the pointer went down, and its positions of the last pointer events, newest first. */
    public static int pressX;
    public static int pressY;
    public static Point[] pointerHistory = {new Point(), new Point(), new Point()};

    public static final class Point {
        public int x;
        public int y;
    }

    /** Frame counter and the clock in milliseconds at the start of the frame. */
    public static int tick;
    public static long clock;

    /** How far text is lifted when drawn over a pressed item. */
    public static int shiftY;

    public static Screen game;
    public static Menu menu;
    public static Options options = new Options();
    public static Frame frame = Screens.start;
    /** The holder open now (none: null), the player's owner and queue, and the last key's code. */
    public static Holder current;
    public static Owner owner = new Owner();
    public static Queue queue = new Queue();
    public static int keyCode;
    public static int keyModifiers;
    public static boolean soundOn;
    public static Bank bank = new Bank();

    /** The hint shown under the splash: its index in hints and its height. */
    public static String[] hints = new String[0];
    public static int hintId = -1;
    public static int hintY;

    private final Painter painter = new Painter();

    public Decoder() {
        // Timing.start runs this canvas as a thread, so the canvas must be constructed first.
        canvas = this;
        screenWidth = scaledWidth();
        screenHeight = scaledHeight();
    }

    /** Opens the primary session to the chosen server. */
    public static void init() {
        // Uses the chosen server's address; the second session follows from the key packet.
        Source.getInstance().connect(GameMidlet.primaryHost, GameMidlet.primaryPort);
    }

    /** Opens the second session to the address that the key packet named. */
    public static void activate() {
        // Called on the primary session's reader thread when its key packet sets the flag.
        Source.getSecond().connect(GameMidlet.host, GameMidlet.port);
    }

    public static void resetKeys() {
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
        keyPressed = false;
    }

    public static void resetPointer() {
        // Only the click flag clears each frame; pointerX, pointerY and pressed persist.
        fireKey = false;
    }

    /** Releases every key, held or pressed. */
    public static void clearKeys() {
        resetKeys();
        for (int i = 0; i < keyDown.length; i++) {
            keyDown[i] = false;
        }
    }

    /** Puts (x, y) first in the pointer history; a press fills the whole history with it. */
    private static void recordPointer(int x, int y, boolean press) {
        for (int i = pointerHistory.length - 1; i > 0; i--) {
            // A press overwrites every entry so no earlier stroke remains; a drag shifts the
            // entries down one.
            pointerHistory[i].x = press ? x : pointerHistory[i - 1].x;
            pointerHistory[i].y = press ? y : pointerHistory[i - 1].y;
        }
        pointerHistory[0].x = x;
        pointerHistory[0].y = y;
    }

    public static boolean hitTest(int x, int y, int width, int height) {
        // Right and bottom edges are excluded: a box 10 wide at x 0 covers 0 to 9.
        return pointerX >= x && pointerX < x + width && pointerY >= y && pointerY < y + height;
    }

    public static void disableScissor(Painter g) {
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    public static void drawHint(int id, int y, Painter g) {
        if (id >= 0 && id < hints.length) {
            Fonts.main.drawString(g, hints[id], screenWidth / 2, y, 2);
        }
    }

    /** Maps a MIDP key code to its index: digits 0 to 9, star 10, pound 11, soft keys 12 and 13. */
    private int keyIndex(int keyCode) {
        // Relies on KEY_NUM0 to KEY_NUM9 being consecutive codes, 48 to 57 in MIDP.
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            return keyCode - Canvas.KEY_NUM0;
        }
        switch (keyCode) {
            case Canvas.KEY_STAR:
                return 10;
            case Canvas.KEY_POUND:
                return 11;
            // Raw codes -6 and -7 are checked before game actions so they keep indices 12 and 13.
            case -6:
                return 12;
            case -7:
                return 13;
        }
        // Game actions reuse the keypad layout: up 2, left 4, fire 5, right 6, down 8, as the
        // digits do.
        try {
            switch (getGameAction(keyCode)) {
                case UP:
                    return 2;
                case LEFT:
                    return 4;
                case FIRE:
                    return 5;
                case RIGHT:
                    return 6;
                case DOWN:
                    return 8;
            }
        } catch (IllegalArgumentException e) {
        }
        // Unmapped keys, and codes getGameAction rejects, give -1 and set no flag.
        return -1;
    }

    protected void keyPressed(int keyCode) {
        Decoder.keyCode = keyCode;
        int index = keyIndex(keyCode);
        if (index >= 0) {
            // keys clears every frame; keyDown holds until release.
            keys[index] = true;
            keyDown[index] = true;
        }
        // Set even for unmapped keys, so any key counts as pressed.
        keyPressed = true;
        // A key press switches input away from touch.
        touchActive = false;
    }

    protected void keyReleased(int keyCode) {
        int index = keyIndex(keyCode);
        if (index >= 0) {
            keyDown[index] = false;
        }
    }

    protected void onPointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        pressed = true;
        // fireKey acts as a click for this frame only; update clears it.
        fireKey = true;
        touchActive = true;
        pressX = x;
        pressY = y;
        recordPointer(x, y, true);
    }

    protected void onPointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
        recordPointer(x, y, false);
    }

    protected void onPointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pressed = false;
        // released lasts one frame; update clears it at the end.
        released = true;
    }

    protected void sizeChanged(int w, int h) {
        // Sizes are read again from the canvas rather than taken from w and h.
        screenWidth = scaledWidth();
        screenHeight = scaledHeight();
    }

    /** One frame: the clock and counter advance, the shown dialog, menu or screen takes input. */
    protected void update() {
        // The clock is read once so every part of the frame sees the same time.
        clock = System.currentTimeMillis();
        tick++;
        Screen screen = game;
        if (screen != null) {
            screen.tick();
            // An open menu takes input before a prompt, and either one stops the screen's own
            // update; tick still runs.
            if (menu != null) {
                menu.checkState();
            } else if (Prompt.current != null) {
                Prompt.current.checkState();
            } else {
                screen.update();
            }
        }
        // These run every frame, with or without a screen.
        Registry.callAll();
        SlotSubmitter.getInstance().update();
        Token.tickAll();
        GameThread.check();
        // Entries go after 600 s unused, so looking once a second is enough.
        if (tick % (1000 / Timing.FRAME_TIME) == 0) {
            // 1000 / 50 gives 20, so this runs on every 20th frame.
            ImageCache.evictOld(ImageCache.cache);
        }
        // Per-frame input clears last, after everything this frame has read it.
        released = false;
        resetKeys();
        resetPointer();
    }

    protected void paint(Graphics g) {
        // The painter is rebound to each paint call's Graphics.
        painter.graphics = g;
        Screen screen = game;
        if (screen != null) {
            // The screen draws first, then the menu or prompt on top, chosen in the same order
            // update uses.
            screen.draw(painter);
            if (menu != null) {
                menu.apply(painter);
            } else if (Prompt.current != null) {
                Prompt.current.apply(painter);
            } else {
                screen.reposition(painter);
            }
        }
        // Timers and game-thread output draw last, over any screen or dialog, even with no screen.
        Token.drawAll(painter);
        GameThread.process(painter);
    }
}
