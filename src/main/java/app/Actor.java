package app;

/** A player in the world; getSelf() is the local one. */
public final class Actor {

    /**
     * One instance made at class load; getSelf always returns it.
     */
    private static final Actor self = new Actor();

    public int progress;

    /** Whether the player is active (non-zero), its id and its name. */
    public int state;
    public int id;
    public String name = "";

    public static Actor getSelf() {
        return self;
    }
}
