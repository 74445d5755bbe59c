package app;

/** One glyph of a bitmap font image: its code and its source region. */
public final class Glyph {
    /**
     * A byte code allows at most 256 glyphs an image.
     */
    public byte code;
    public short srcX;
    public short srcY;
    public short width;
    public short height;
}
