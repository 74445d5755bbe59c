package codec2;

/** One frame as parse reads it: piece positions (x, y) and piece keys. */
public final class Group {
    /**
     * Parallel arrays: index i of each array describes the same piece.
     */
    public short[] pieceX;
    public short[] pieceY;
    public byte[] bytes;
}
