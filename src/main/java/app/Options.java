package app;

/** The options: whether they are enabled, and whether the soft keys are hidden. */
public final class Options {

    public static boolean enabled;

    /**
     * Kept per instance, unlike enabled, which all instances share.
     */
    public boolean hideSoftKeys;
}
