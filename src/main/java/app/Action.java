package app;

/** An action of the slot bar: its kind, its cooldown in ms and when it was last started. */
public final class Action {

    public Definition kind;
    public int delay;
    /**
     * Volatile, so a start written by one thread is seen by another reading it.
     */
    public volatile long startTime;
}
