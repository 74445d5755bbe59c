package codec;

/** One frame as the versioned table gives it: piece positions (keys as x, offsets as y) and keys. */
public final class Table {
    /**
     * Parallel arrays: index i of each array describes the same piece.
     */
    public short[] keys;
    public short[] offsets;
    public byte[] flags;
}
