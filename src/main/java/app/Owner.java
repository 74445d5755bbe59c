package app;

/** Whom the game's items and timers belong to; active while busy, which hides the cooldown overlay. */
public final class Owner {

    /**
     * The cooldown overlay is hidden while this is true.
     */
    public boolean active;
}
