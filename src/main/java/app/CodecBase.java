/*
 * Draws a bar of three soft-key buttons and turns key presses or pointer hits into button actions.
 * apply undoes any translation and clips to the full screen before painting. checkState reads the
 * shared key array in Decoder and pointer hits from Screen, fires matching buttons in centre,
 * left, right order, then resets all input. Key indices come from a static table built when the
 * class loads.
 */
package app;

import app.codec2.Static;

import app.main.Decoder;

public abstract class CodecBase
{
    /**
     * Built once at class load. Slots 1, 3 and 4 index Decoder.keys for centre, left and right,
     * and slot 0 feeds every flag reset.
     */
    private static int[] constants;
    public Entity rightButton;
    public Entity centerButton;
    public Entity leftButton;
    
    // Resets the translation, clips to the full screen and draws the three buttons.
    public void apply(final Painter graphics) {
        // Negating the origin returns it to zero, so the clip and the bar use absolute screen
        // coordinates.
        graphics.translate(-graphics.getOriginX(), -graphics.getOriginY());
        graphics.setClip(constants[0], constants[0], Decoder.screenWidth, Decoder.screenHeight);
        SoftKeyBar.draw(graphics, leftButton, centerButton, rightButton);
    }
    
    public static void clears() {
    }
    
    // Activates a button when its key or a pointer hit on it is registered, then clears the input state.
    public void checkState() {
        // The null test short-circuits, so collides never sees a null button. Several buttons may
        // fire in one call.
        if (centerButton != null && (Decoder.keys[constants[1]] || Screen.collides(centerButton))) {
            Decoder.keys[constants[1]] = (constants[0] != 0);
            Decoder.keyPressed = (constants[0] != 0);
            Screen.selectedButton = -" ".length();
            Decoder.fireKey = (constants[0] != 0);
            if (centerButton != null) {
                centerButton.step();
            }
            // Set to -1 again after step, whatever step left there.
            Screen.selectedButton = -" ".length();
        }
        if (leftButton != null && (Decoder.keys[constants[3]] || Screen.collides(leftButton))) {
            Decoder.keys[constants[3]] = (constants[0] != 0);
            Decoder.keyPressed = (constants[0] != 0);
            Screen.selectedButton = -" ".length();
            Decoder.fireKey = (constants[0] != 0);
            if (leftButton != null) {
                leftButton.step();
            }
            Screen.selectedButton = -" ".length();
        }
        if (rightButton != null && (Decoder.keys[constants[4]] || Screen.collides(rightButton))) {
            Decoder.keys[constants[4]] = (constants[0] != 0);
            Decoder.keyPressed = (constants[0] != 0);
            Decoder.fireKey = (constants[0] != 0);
            Screen.selectedButton = -" ".length();
            if (rightButton != null) {
                rightButton.step();
            }
            Screen.selectedButton = -" ".length();
        }
        // Runs whether or not any button fired.
        Decoder.resetKeys();
        Decoder.resetPointer();
    }
    
    private static void initTable() {
        (constants = new int[5])[0] = ((0x15 ^ 0x9 ^ (0x2 ^ 0x38)) & (0x25 ^ 0x4E ^ (0x1D ^ 0x50) ^ -" ".length()));
        CodecBase.constants[1] = (0x4D ^ 0x17 ^ (0xC0 ^ 0x9F));
        // Slot 2 holds -1 and is not read here.
        CodecBase.constants[2] = -" ".length();
        CodecBase.constants[3] = (0x65 ^ 0x6 ^ (0x58 ^ 0x37));
        CodecBase.constants[4] = (0xB3 ^ 0xBE);
    }
    
    public static void initClass() {
        initTable();
    }
    
    static {
        Static.regClass(69);
        initClass();
    }
}
