package app;

/** The player's queue; active while the player waits in it, which hides the cooldown overlay. */
public final class Queue {

    public boolean active;
}
