package app;

import app.main.Decoder;

/** Something of a type that holds item states; Decoder.current is the one open now. */
public final class Holder {

    public int type;
    private final Table states = new Table("");

    /** Puts the item state into the holder open now and returns its place there. */
    public static int assign(ItemState state) {
        // Decoder.current must be set; the index counts from zero in insertion order.
        Decoder.current.states.addElement(state);
        return Decoder.current.states.size() - 1;
    }
}
