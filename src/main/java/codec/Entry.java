package codec;

/** One piece of the frame image: its key and its source region (x, y, width, height). */
public final class Entry {
    /**
     * Byte and short fields limit values to -128..127 and -32768..32767.
     */
    public byte kind;
    public short width;
    public short height;
    public short depth;
    public short extra;
}
