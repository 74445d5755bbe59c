package app;

/** One piece of the frame image: its key and its source region (x, y, width, height). */
public final class Cell {
    /**
     * A byte key allows at most 256 distinct pieces.
     */
    public byte value;
    public short regionX;
    public short regionY;
    public short regionWidth;
    public short regionHeight;
}
