package app;

/** A view of the screen; one that has its own buttons takes the left and right soft keys. */
public class Frame {

    public boolean hasOwnButtons;
    public Entity leftButton;
    public Entity rightButton;

    /** The width an item state takes in the view: its text's width in the normal font. */
    public static int apply(CodecState state) {
        // state.text must be non-null.
        return Fonts.normal.getWidth(state.text);
    }
}
