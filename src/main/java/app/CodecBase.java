package app;

import app.main.Decoder;

public abstract class CodecBase
{
    private static int[] constants;
    public ActionButton rightButton;
    public ActionButton centerButton;
    public ActionButton leftButton;
    
    // Resets the translation, clips to the full screen and draws the three buttons.
    public void apply(final GameGraphics graphics) {
        // Translating by the negated current offset returns the origin to the screen corner
        // whatever translation earlier drawing left behind.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(constants[0], constants[0], Decoder.screenWidth, Decoder.screenHeight);
        ButtonBar.draw(graphics, leftButton, centerButton, rightButton);
    }
    
    public static void clears() {
    }
    
    // Activates a button when its key or a pointer hit on it is registered, then clears the input state.
    public void checkState() {
        if (centerButton != null && (Decoder.keyStates[constants[1]] || PointerInput.isPressed(centerButton))) {
            Decoder.keyStates[constants[1]] = (constants[0] != 0);
            Decoder.keyPressed = (constants[0] != 0);
            // The pointer index is set to -1 before and after activation, so no index set during
            // activation persists.
            PointerInput.activeIndex = -" ".length();
            Decoder.pointerPressed = (constants[0] != 0);
            if (centerButton != null) {
                centerButton.activate();
            }
            PointerInput.activeIndex = -" ".length();
        }
        if (leftButton != null && (Decoder.keyStates[constants[3]] || PointerInput.isPressed(leftButton))) {
            Decoder.keyStates[constants[3]] = (constants[0] != 0);
            Decoder.keyPressed = (constants[0] != 0);
            PointerInput.activeIndex = -" ".length();
            Decoder.pointerPressed = (constants[0] != 0);
            if (leftButton != null) {
                leftButton.activate();
            }
            PointerInput.activeIndex = -" ".length();
        }
        if (rightButton != null && (Decoder.keyStates[constants[4]] || PointerInput.isPressed(rightButton))) {
            Decoder.keyStates[constants[4]] = (constants[0] != 0);
            Decoder.keyPressed = (constants[0] != 0);
            Decoder.pointerPressed = (constants[0] != 0);
            PointerInput.activeIndex = -" ".length();
            if (rightButton != null) {
                rightButton.activate();
            }
            PointerInput.activeIndex = -" ".length();
        }
        // Key and pointer state are reset on every call, even when no button fired.
        Decoder.resetKeys();
        Decoder.resetPointer();
    }
    
    private static void initTable() {
        (constants = new int[5])[0] = ((0x15 ^ 0x9 ^ (0x2 ^ 0x38)) & (0x25 ^ 0x4E ^ (0x1D ^ 0x50) ^ -" ".length()));
        CodecBase.constants[1] = (0x4D ^ 0x17 ^ (0xC0 ^ 0x9F));
        CodecBase.constants[2] = -" ".length();
        CodecBase.constants[3] = (0x65 ^ 0x6 ^ (0x58 ^ 0x37));
        CodecBase.constants[4] = (0xB3 ^ 0xBE);
    }
    
    public static void cinitclone() {
        initTable();
    }
    
    static {
        Static.regClass(69);
        // The table must be filled here, before any instance method reads it.
        cinitclone();
    }
}
