package app.codec2;

/** One frame: where each piece is placed (ids as x, lows as y) and the key of its piece. */
public final class Group {
    /**
     * Parallel arrays: entry i of ids, lows and flags describes one placed piece.
     */
    public short[] ids;
    public short[] lows;
    public byte[] flags;
}
