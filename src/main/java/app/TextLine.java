package app;

/** One line of a bitmap font table: where each glyph is placed and its code. */
public final class TextLine {
    /**
     * Parallel arrays: index i gives glyph i's x, y and code.
     */
    public short[] xOffsets;
    public short[] yOffsets;
    public byte[] codes;
}
