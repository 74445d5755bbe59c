package app.codec2;

/** One piece of the frame image: its key and its source region (x, y, then width and height). */
public final class Entry {
    public byte tag;
    public short startX;
    public short endX;
    public short startY;
    public short endY;
}
