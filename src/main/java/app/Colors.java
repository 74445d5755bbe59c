package app;

/** The colours of the info box headings: tier 0, and the higher tiers. */
public final class Colors {

    /**
     * Not final, so either colour may be replaced while the program runs.
     */
    public static int primary = 0xFFFFFF;
    public static int secondary = 0xFFCC00;
}
