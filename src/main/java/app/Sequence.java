package app;

/** Starts the actions of the slot bar; resetValue is the count the cooldown thread sets after a long one. */
public final class Sequence {

    public int resetValue;

    /** Starts the action now, so its cooldown runs again from now. */
    public void start(Action action) {
        action.startTime = System.currentTimeMillis();
    }
}
