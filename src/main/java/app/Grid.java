package app;

/** The collision grid: one value a cell, row by row, width cells a row, cellSize pixels a side. */
public final class Grid {

    public static byte[] cells = new byte[0];
    public static int width;
    public static int cellSize;

    /** Whether the cell under the pixel (x, y) holds the value kind; outside the grid it does not. */
    public static boolean isOccupied(int x, int y, int kind) {
        // Rejected first, since division rounds toward zero and -1 would otherwise map to cell 0.
        // cellSize must not be zero.
        if (x < 0 || y < 0) {
            return false;
        }
        int column = x / cellSize;
        int index = y / cellSize * width + column;
        // The column test stops a pixel past the right edge from wrapping into the next row; with
        // width 10, column 12 would read the next row.
        return column < width && index < cells.length && cells[index] == kind;
    }
}
