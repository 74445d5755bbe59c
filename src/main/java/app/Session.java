package app;

/** The server group that the choice works in, and the label shown with the loading percentage. */
public final class Session {

    public static int slotCount;
    public static String label = "";

    public static void apply(int group) {
        slotCount = group;
    }
}
