package app;

import app.main2.KeyHandler;
import java.io.DataInputStream;
import java.io.InputStream;

public final class Renderer
{

    private static int[] indexTable;

    public final void draw(final DrawSurface matrix,
    		final int pos, final int x, final int y, final int mode,
            final int shift)
    {
        if (this.textLines != null
                && this.textLines.length != 0)
        {
            // pos is read outside the try, so it must be a valid index into textLines.
            final TextLine piece = this.textLines[pos];
            // codes is read at the same index, so it must be at least as long as xOffsets.
            for (int k = Renderer.indexTable[1]; k < piece.xOffsets.length; k++)
            	{
                final byte value = piece.codes[k];
                // look up the glyph for this character code
                Glyph found = null;
                // Linear search per character; with duplicate codes the first glyph in the array
                // wins.
                for (int m = Renderer.indexTable[1]; m < this.glyphs.length; m++)
                	{
                    if (this.glyphs[m].code == value)
                        {
                        found = this.glyphs[m];
                        break;
                    }
                }
                // A character with no matching glyph leaves found null, and the exception from
                // drawing it is caught below, so that character is skipped and the rest of the
                // line still draws.
                try
                {
                    // Only mode 0 and the two mirrored modes lift glyphs by shift. This mode
                    // always draws at the plain offsets.
                    if (mode == Renderer.indexTable[5])
                        {
                        matrix.drawRegion(this.fontImage,
                                found.srcX,
                                found.srcY,
                                found.width,
                                found.height,
                                Renderer.indexTable[1],
                                x + piece.xOffsets[k],
                                y + piece.yOffsets[k],
                                Renderer.indexTable[1]);
                        }
                    if (mode == 0)
                        {
                        // glyphs are lifted while the shift is within range
                        matrix.drawRegion(this.fontImage,
                                found.srcX,
                                found.srcY,
                                found.width,
                                found.height,
                                Renderer.indexTable[1],
                                x + piece.xOffsets[k],
                                y + piece.yOffsets[k]
                                        - (shift < Renderer.indexTable[6]
                                                && shift > 0 ? KeyHandler.textOffsetY
                                        : Renderer.indexTable[1]),
                                Renderer.indexTable[1]);
                        }
                    // Offsets are subtracted from x, so the line runs leftward from x.
                    if (mode == Renderer.indexTable[4])
                        {
                        // mirrored: offsets run to the left of x
                        matrix.drawRegion(this.fontImage,
                                found.srcX,
                                found.srcY,
                                found.width,
                                found.height,
                                Renderer.indexTable[7],
                                x - piece.xOffsets[k],
                                y + piece.yOffsets[k]
                                        - (shift < Renderer.indexTable[6]
                                                && shift > 0 ? KeyHandler.textOffsetY
                                        : Renderer.indexTable[1]),
                                Anchors.MIRRORED);
                        }
                    if (mode == Renderer.indexTable[7])
                        {
                        matrix.drawRegion(this.fontImage,
                                found.srcX,
                                found.srcY,
                                found.width,
                                found.height,
                                Renderer.indexTable[8],
                                x - piece.xOffsets[k],
                                y + piece.yOffsets[k]
                                        - (shift < Renderer.indexTable[6]
                                                && shift > 0 ? KeyHandler.textOffsetY
                                        : Renderer.indexTable[1]),
                                Anchors.MIRRORED_ALT);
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
            final InputStream stream = ResourceLoader.open(name);
            input = new DataInputStream(stream);
        }
        catch (final Exception e)
        {
            // If the resource cannot be opened, the font is left as it was and nothing is
            // reported.
            return;
        }
        // Runs outside the try, so errors while reading are not caught here.
        readFont(input);
    }

}
