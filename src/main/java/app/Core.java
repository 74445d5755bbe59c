package app;

/** The dialog waiting to be shown next, or null; the cooldown overlay waits for it. */
public final class Core {

    /**
     * Static, so only one dialog waits at a time; setting another replaces it.
     */
    public static Prompt pending;
}
