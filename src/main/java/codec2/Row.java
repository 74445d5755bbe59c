package codec2;

/** One frame as read reads it: piece positions (values as x, offsets as y) and piece keys. */
public final class Row {
    /**
     * Parallel arrays: index i of each array describes the same piece.
     */
    public short[] values;
    public short[] offsets;
    public byte[] tags;
}
