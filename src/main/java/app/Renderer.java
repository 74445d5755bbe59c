/*
 * Loads a font table of glyph rectangles and positioned text lines from a resource, then draws one
 * line at a time by cutting each character's glyph out of a shared image. load opens the resource
 * and passes the stream to readFont, which fills glyphs and textLines. draw reads both of these
 * plus fontImage, so fontImage must be set and load must have run before anything is shown. Each
 * character code is matched to a glyph by linear search, and mode chooses where and how it is
 * placed.
 */
package app;

import app.main.Decoder;
import java.io.DataInputStream;
import java.io.InputStream;
import javax.microedition.lcdui.Image;

public final class Renderer
{

    /**
     * Lookup constants read by draw: index 1 is 0, the loop start and the default offset; indexes
     * 4, 5 and 7 are the mode values 1, -1 and 2; index 6 is the shift bound 4; indexes 7 and 8
     * are also passed as transform arguments.
     */
    private static int[] indexTable;
    /** The image the glyphs are cut from. */
    public Image fontImage;
    public TextLine[] textLines;
    public Glyph[] glyphs;

    static {
        indexTable = new int[] {16, 0, 201, 500, 1, -1, 4, 2, 7};
    }

    /**
     * Draws text line pos with its origin at x, y. Mode -1 places glyphs at their offsets and
     * ignores shift, and mode 0 does the same but applies the shift lift. Modes 1 and 2 subtract
     * the x offsets so the line runs leftward, passing transforms 2 and 7 with their own anchors.
     * Any other mode draws nothing. pos must be a valid index into textLines, because it is read
     * outside the try.
     */
    public final void draw(final Painter matrix,
    		final int pos, final int x, final int y, final int mode,
            final int shift)
    {
        // An empty or unloaded table draws nothing instead of failing.
        if (this.textLines != null
                && this.textLines.length != 0)
        {
            final TextLine piece = this.textLines[pos];
            // Relies on codes and yOffsets having the same length as xOffsets, which readFont
            // ensures by allocating all three with one count.
            for (int k = Renderer.indexTable[1]; k < piece.xOffsets.length; k++)
            	{
                final byte value = piece.codes[k];
                // look up the glyph for this character code
                Glyph found = null;
                // Returns the first glyph whose code matches, so when codes are duplicated, later
                // glyphs are never used.
                for (int m = Renderer.indexTable[1]; m < this.glyphs.length; m++)
                	{
                    if (this.glyphs[m].code == value)
                        {
                        found = this.glyphs[m];
                        break;
                    }
                }
                // A code with no glyph leaves found null; the resulting exception is swallowed
                // here, so only that character is skipped and the loop goes on.
                try
                {
                    if (mode == Renderer.indexTable[5])
                        {
                        matrix.drawRegionTransformed(this.fontImage,
                                found.srcX,
                                found.srcY,
                                found.width,
                                found.height,
                                Renderer.indexTable[1],
                                x + piece.xOffsets[k],
                                y + piece.yOffsets[k],
                                Renderer.indexTable[1]);
                        }
                    // With shift 3, each glyph is drawn Decoder.shiftY pixels higher; with shift 0
                    // or 4, it sits at y plus its offset.
                    if (mode == 0)
                        {
                        // glyphs are lifted while the shift is within range
                        matrix.drawRegionTransformed(this.fontImage,
                                found.srcX,
                                found.srcY,
                                found.width,
                                found.height,
                                Renderer.indexTable[1],
                                x + piece.xOffsets[k],
                                y + piece.yOffsets[k]
                                        - (shift < Renderer.indexTable[6]
                                                && shift > 0 ? Decoder.shiftY
                                        : Renderer.indexTable[1]),
                                Renderer.indexTable[1]);
                        }
                    if (mode == Renderer.indexTable[4])
                        {
                        // mirrored: offsets run to the left of x
                        matrix.drawRegionTransformed(this.fontImage,
                                found.srcX,
                                found.srcY,
                                found.width,
                                found.height,
                                Renderer.indexTable[7],
                                x - piece.xOffsets[k],
                                y + piece.yOffsets[k]
                                        - (shift < Renderer.indexTable[6]
                                                && shift > 0 ? Decoder.shiftY
                                        : Renderer.indexTable[1]),
                                Anchors.mirrored);
                        }
                    if (mode == Renderer.indexTable[7])
                        {
                        matrix.drawRegionTransformed(this.fontImage,
                                found.srcX,
                                found.srcY,
                                found.width,
                                found.height,
                                Renderer.indexTable[8],
                                x - piece.xOffsets[k],
                                y + piece.yOffsets[k]
                                        - (shift < Renderer.indexTable[6]
                                                && shift > 0 ? Decoder.shiftY
                                        : Renderer.indexTable[1]),
                                Anchors.flipped);
                    }
                }
                catch (final Exception e)
                {
                }
            }
        }
    }

    public final void load(final String name)
    {
        final DataInputStream input;
        try
        {
            // If the resource cannot be opened, load returns and leaves glyphs and textLines as
            // they were.
            final InputStream stream = ResourceLoader.open(name);
            input = new DataInputStream(stream);
        }
        catch (final Exception e)
        {
            return;
        }
        readFont(input);
        try
        {
            // Closing still happens when readFont stopped early, since readFont catches its own
            // errors.
            input.close();
        }
        catch (final Exception e)
        {
        }
    }

    /** Reads a font table without the version byte: the glyphs, then the lines; bad data stops it. */
    private void readFont(final DataInputStream in)
    {
        try
        {
            // Each glyph record is five bytes: a signed code, then four unsigned bytes for the
            // source rectangle, so coordinates and sizes range from 0 to 255. A negative count
            // throws before assignment and keeps the previous glyphs.
            this.glyphs = new Glyph[in.readByte()];
            for (int i = 0; i < this.glyphs.length; i++)
            {
                this.glyphs[i] = new Glyph();
                this.glyphs[i].code = in.readByte();
                this.glyphs[i].srcX = (short) in.readUnsignedByte();
                this.glyphs[i].srcY = (short) in.readUnsignedByte();
                this.glyphs[i].width = (short) in.readUnsignedByte();
                this.glyphs[i].height = (short) in.readUnsignedByte();
            }
            // The line count is a signed short. If reading fails partway, this array is already
            // assigned, and entries after the failure stay null.
            this.textLines = new TextLine[in.readShort()];
            for (int i = 0; i < this.textLines.length; i++)
            {
                final TextLine line = new TextLine();
                // Each character takes five bytes, two shorts of offset and one code byte, so a
                // three-character line uses 1 + 15 = 16 bytes.
                final int n = in.readByte();
                line.xOffsets = new short[n];
                line.yOffsets = new short[n];
                line.codes = new byte[n];
                for (int j = 0; j < n; j++)
                {
                    line.xOffsets[j] = in.readShort();
                    line.yOffsets[j] = in.readShort();
                    line.codes[j] = in.readByte();
                }
                this.textLines[i] = line;
            }
        }
        catch (final Exception e)
        {
            // a malformed table leaves what was read so far
        }
    }

}
