package app;

/** One frame of a table: where each piece is placed and the key of its piece. */
public final class Row {
    public short[] offsetsX;
    public short[] offsetsY;
    public byte[] cols;
}
