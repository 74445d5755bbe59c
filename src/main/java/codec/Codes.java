package codec;

/** Helpers of the frame table readers. */
public final class Codes {

    /** No-op hook whose arguments were stripped. */
    public static void init() {
    }

    /** The row a marker code names: markers below zero fold back onto 0..15. */
    public static int adjust(int code) {
        // A code of -5 gives row 5, and 5 stays 5.
        return Math.abs(code);
    }
}
