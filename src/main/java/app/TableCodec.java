/*
 * Loads a table of image regions (cells) and row layouts from a resource, then draws one row's
 * entries onto a Painter. decode(String) opens the resource and readTable fills cells and rows.
 * decode(Painter, ...) draws from those arrays, so loading must come first. The mode argument
 * picks the drawing variant, and Decoder.shiftY may lift entries vertically.
 */
package app;

import app.main.Decoder;
import java.io.DataInputStream;
import java.io.InputStream;
import javax.microedition.lcdui.Image;

public final class TableCodec {

    /**
     * Fixed lookup: slots 1, 4, 5, 6, 7 and 8 hold 0, 1, -1, 4, 2 and 7, used as the loop start,
     * the mode codes, the depth bound and the transform arguments.
     */
    private static int[] indexTable;
    /** The image the cells are cut from. */
    public Image pattern;
    /**
     * Each row lists entries as parallel arrays of X offset, Y offset and cell key, all the same
     * length.
     */
    public Row[] rows;
    public Cell[] cells;

    static {
        indexTable = new int[] {16, 0, 201, 500, 1, -1, 4, 2, 7};
    }

    /**
     * Draws every entry of row index at its offset from (x, y); index must lie within rows, and a
     * mode other than -1, 0, 1 or 2 draws nothing.
     */
    public final void decode(Painter dest, int index, int x, int y, int mode, int depth) {

        if (this.rows == null || this.rows.length == 0) {
            return;
        }
        Row row = this.rows[index];

        for (int i = indexTable[1]; i < row.offsetsX.length; ) {
            byte colKey = row.cols[i];
            Cell col = null;

            // find the cell whose value matches the column key
            for (int k = indexTable[1]; k < this.cells.length; k++) {
                // Matching is by the cell's value, not its position; if two cells share a value,
                // the earlier one wins.
                if (this.cells[k].value == colKey) {
                    col = this.cells[k];
                    break;
                }
            }

            // If no cell matches colKey, col stays null, so the call throws and the empty catch
            // skips only this entry. Errors from drawRegionTransformed are skipped the same way.
            try {
                // Mode -1 draws with transform 0 and anchor 0 and never applies the depth lift.
                if (mode == indexTable[5]) {
                    dest.drawRegionTransformed(
                            this.pattern,
                            col.regionX,
                            col.regionY,
                            col.regionWidth,
                            col.regionHeight,
                            indexTable[1],
                            x + row.offsetsX[i],
                            y + row.offsetsY[i],
                            indexTable[1]
                    );
                }
                // When depth is 1 to 3, the entry is raised by Decoder.shiftY; for example, depth
                // 2 lifts it, while depth 0 or 4 leaves it unmoved.
                if (mode == 0) {
                    dest.drawRegionTransformed(
                            this.pattern,
                            col.regionX,
                            col.regionY,
                            col.regionWidth,
                            col.regionHeight,
                            indexTable[1],
                            x + row.offsetsX[i],
                            y + row.offsetsY[i] - (depth < indexTable[6] && depth > 0 ? Decoder.shiftY : indexTable[1]),
                            indexTable[1]
                    );
                }
                // Mode 1 subtracts the X offset, so an entry at offset +5 lands at x-5, and passes
                // transform 2 with Anchors.mirrored.
                if (mode == indexTable[4]) {
                    dest.drawRegionTransformed(
                            this.pattern,
                            col.regionX,
                            col.regionY,
                            col.regionWidth,
                            col.regionHeight,
                            indexTable[7],
                            x - row.offsetsX[i],
                            y + row.offsetsY[i] - (depth < indexTable[6] && depth > 0 ? Decoder.shiftY : indexTable[1]),
                            Anchors.mirrored
                    );
                }
                // Mode 2 also subtracts the X offset but passes transform 7 with Anchors.flipped.
                if (mode == indexTable[7]) {
                    dest.drawRegionTransformed(
                            this.pattern,
                            col.regionX,
                            col.regionY,
                            col.regionWidth,
                            col.regionHeight,
                            indexTable[8],
                            x - row.offsetsX[i],
                            y + row.offsetsY[i] - (depth < indexTable[6] && depth > 0 ? Decoder.shiftY : indexTable[1]),
                            Anchors.flipped
                    );
                }
            } catch (Exception e) {
            }

            i++;
        }
    }

    /**
     * If opening the resource throws, it returns and leaves cells and rows as they were.
     */
    public final void decode(String name) {
        InputStream is = null;
        DataInputStream dis = null;
        try {
            is = ResourceLoader.open(name);
            dis = new DataInputStream(is);
        } catch (Exception e) {
            return;
        }

        readTable(dis);
        try {
            dis.close();
        } catch (Exception e) {
        }
    }

    /** Reads a table without the version byte: the cells, then the rows; bad data stops it there. */
    private void readTable(DataInputStream in) {
        try {
            // The cell count is a signed byte; a negative count throws here and leaves cells
            // unchanged.
            cells = new Cell[in.readByte()];
            for (int i = 0; i < cells.length; i++) {
                cells[i] = new Cell();
                cells[i].value = in.readByte();
                // Each region value is read unsigned, giving 0 to 255.
                cells[i].regionX = (short) in.readUnsignedByte();
                cells[i].regionY = (short) in.readUnsignedByte();
                cells[i].regionWidth = (short) in.readUnsignedByte();
                cells[i].regionHeight = (short) in.readUnsignedByte();
            }
            // Rows are stored after all the cells and are counted with a signed short.
            rows = new Row[in.readShort()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = new Row();
                // Each entry takes five bytes, so a row with n = 2 reads 10 bytes after this
                // count. If the data ends early, the arrays are already allocated, so unread slots
                // stay 0 and later rows stay null.
                int n = in.readByte();
                rows[i].offsetsX = new short[n];
                rows[i].offsetsY = new short[n];
                rows[i].cols = new byte[n];
                for (int j = 0; j < n; j++) {
                    rows[i].offsetsX[j] = in.readShort();
                    rows[i].offsetsY[j] = in.readShort();
                    rows[i].cols[j] = in.readByte();
                }
            }
        } catch (Exception e) {
            // a malformed table leaves what was read so far
        }
    }


}
