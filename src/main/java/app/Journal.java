package app;

/** Hook called before a request is sent; its work was stripped, so it does nothing. */
public final class Journal {

    /**
     * Called by ImageStore.getEntry just before each image request is sent.
     */
    public static void flush() {
    }
}
