package app.codec2;

/** One piece of the frame image: its key and its source region (x, y, width, height). */
public final class Entry {
    /**
     * tag is the key that Group.flags refers to.
     */
    public byte tag;
    public short regionX;
    public short regionY;
    public short regionWidth;
    public short regionHeight;
}
