package app.codec2;

/** Hook called after reading a length; it has nothing to do here. */
public final class Memory {

    /**
     * Has no body; calling it changes nothing.
     */
    public static void free() {
    }
}
