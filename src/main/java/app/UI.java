package app;

/** Hook called by the drawing code; it has nothing to do here. */
public final class UI {

    /**
     * Has no body, so calling it has no effect.
     */
    public static void refresh() {
    }
}
