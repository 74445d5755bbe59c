package codec;

/** One piece of the frame image as the versioned table gives it: key, source x, y, width, height. */
public final class Encoder {
    /**
     * Byte and short fields limit values to -128..127 and -32768..32767.
     */
    public byte count;
    public short mode;
    public short span;
    public short extra;
    public short tail;
}
