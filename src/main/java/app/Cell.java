package app;

/** One piece of the frame image: its key and its source region (xs, ys, width zs, height ws). */
public final class Cell {
    public byte value;
    public short xs;
    public short ys;
    public short zs;
    public short ws;
}
