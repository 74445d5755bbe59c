/*
 * Draws one line of text clipped to a box, and keeps static state across calls so that text wider
 * than the box scrolls over many calls. The state is the last text, its measured width, the scroll
 * offset, a phase flag and a hold counter. It resets when the text or its width changes, or
 * through the no-argument decode. All state is static, so only one scrolling text is tracked at a
 * time.
 */
package app;

import app.codec2.Static;

import app.main.Decoder;

public final class StringCodec {
    private static int textWidth;
    private static int[] constants;
    private static String lastText;
    private static int scrollOffset;
    private static boolean returning;
    private static int holdTicks;

    public static void initClass() {
        StringCodec.initConstants();
        lastText = "";
    }

    /**
     * Draws text clipped to the given area. Text wider than the area scrolls to the left
     * after a pause, then eases back in from the right and pauses again.
     */
    public static void decode(Painter g, String text, int x, int y, int width, int height, TextRenderer font) {
        // Width is compared as well as content, so a change of font also restarts the animation.
        if (textWidth != font.getWidth(text) || !lastText.equals(text)) {
            lastText = text;
            scrollOffset = constants[0];
            textWidth = font.getWidth(text);
            returning = constants[0] != 0;
            holdTicks = constants[0];
        }
        g.setClip(x, y, width, height);
        if (textWidth > width) {
            font.drawString(g, text, x - scrollOffset, y, constants[0]);
        } else {
            font.drawString(g, text, x + width / constants[1], y, constants[1]);
        }
        // Clipping is turned off right after drawing, so later drawing is not clipped.
        Decoder.disableScissor(g);
        // The animation advances one step per call, so its speed follows how often decode is
        // called.
        if (textWidth > width) {
            if (!returning) {
                if ((holdTicks += constants[2]) > constants[3]) {
                    // Once the offset reaches the text width, the text has fully left the box, so
                    // it jumps to a negative offset to re-enter from the right.
                    if ((scrollOffset += constants[2]) >= textWidth) {
                        holdTicks = constants[0];
                        scrollOffset = -width + constants[4];
                        returning = constants[2] != 0;
                        return;
                    }
                }
            } else {
                if (scrollOffset < 0) {
                    // Addition binds tighter than the shift, so the whole sum is shifted.
                    int step = width + scrollOffset >> constants[2];
                    scrollOffset += step;
                }
                // Clamps any overshoot past zero.
                if (scrollOffset > 0) {
                    scrollOffset = constants[0];
                }
                if (scrollOffset == 0 && (holdTicks += constants[2]) == constants[3]) {
                    holdTicks = constants[0];
                    returning = constants[0] != 0;
                }
            }
        }
    }

    /**
     * Restarts the cycle but keeps lastText and textWidth, so the next draw does not reset again.
     */
    public static void decode() {
        scrollOffset = constants[0];
        holdTicks = constants[0];
        returning = constants[0] != 0;
    }

    private static void initConstants() {
        constants = new int[5];
        StringCodec.constants[0] = (26 + 44 - 41 + 128 ^ 23 + 9 - -41 + 105) & (0x7e ^ 0x56 ^ (9 ^ 0xe) ^ -" ".length());
        StringCodec.constants[1] = "  ".length();
        StringCodec.constants[2] = " ".length();
        StringCodec.constants[3] = 0x70 ^ 0x42;
        StringCodec.constants[4] = 66 + 143 - 111 + 51 ^ 136 + 55 - 70 + 18;
    }

    public static void clears() {
    }

    static {
        // Runs on class load, so the constants exist before any decode call.
        Static.regClass(73);
        initClass();
    }
}
