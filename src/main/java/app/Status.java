package app;

/** The player's status; blocked hides the cooldown overlay. */
public final class Status {

    /**
     * The single shared instance; get() always returns this same object.
     */
    private static final Status status = new Status();

    public boolean blocked;

    public static Status get() {
        return status;
    }
}
