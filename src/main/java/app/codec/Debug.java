package app.codec;

/** Logging hook; its messages were stripped, so it does nothing. */
public final class Debug {

    /**
     * Has no body, so calls log nothing.
     */
    public static void log() {
    }
}
