package app;

/** One sparkle of a burst: its place, the paint calls it waits, how long it waited, its frame. */
public final class Sparkle {

    /**
     * Both are only stored here; nothing in this class reads or changes them.
     */
    public int dx;
    public int dy;
    public int delay;
    public int age;
    public int frame;
}
