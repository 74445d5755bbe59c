package app;

/** Pixels per drawing unit. */
public final class Units {

    /**
     * Not final, so the scale can change at run time.
     */
    public static int SCALE = 1;
}
