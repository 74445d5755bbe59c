package app;

/** The program's string hiding: every hidden string passes through here and comes back as given. */
public final class StringDecoder {

    /**
     * Returns its argument unchanged, so every decoded string equals its input.
     */
    public static String decode(String s) {
        return s;
    }
}
