package app;

/** The server group that the choice works in, and the label shown with the loading percentage. */
public final class Session {

    public static int slotCount;
    public static String label = "";

    /** The session of play: its settings, and whether it is suspended (the cooldown thread waits). */
    private static final Session session = new Session();
    public final SessionConfig config = new SessionConfig();
    public boolean suspended;

    public static Session instance() {
        return session;
    }

    public static void apply(int group) {
        slotCount = group;
    }
}
