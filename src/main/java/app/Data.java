package app;

/**
 * The slot bar: the actions the cooldown thread runs (table, GameThread.index picks one), the
 * actions shown in the slots, and where the slots sit on the screen (baseX plus the offsets).
 */
public final class Data {

    /**
     * Start as empty arrays; a slot sits at baseX plus its offset.
     */
    public static Action[] table = new Action[0];
    public static Action[] slots = new Action[0];
    public static int baseX;
    public static int[] offsetsX = new int[0];
    public static int[] offsetsY = new int[0];
    private static final Sequence sequence = new Sequence();

    public static Sequence getSequence() {
        return sequence;
    }
}
