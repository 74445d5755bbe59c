package codec;

/** One frame: where each piece is placed (ids as x, ranges as y) and the key of its piece. */
public final class Group {
    /**
     * Parallel arrays: index i of each array describes the same piece.
     */
    public short[] ids;
    public short[] ranges;
    public byte[] flags;
}
