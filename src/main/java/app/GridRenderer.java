/*
 * Draws a square for each nonzero grid cell inside the viewport that passes an occupancy test,
 * outlined or filled, in one colour taken from a fixed dimensions table. The static block fills
 * that table through initClass, so render relies on it having run first.
 */
package app;

import app.codec2.Static;

public final class GridRenderer {
    public static boolean enabled;
    private static int[] dims;

    static {
        Static.regClass(165);
        initClass();
    }

    public static void render(final Painter context) {
        // Colour components come from dims, giving 0, 0 and 102.
        context.graphics.setColor(dims[0], dims[0], dims[1]);
        int column = Viewport.minX;
        while (column < Viewport.maxX) {
            for (int row = Viewport.minY; row < Viewport.maxY; row++) {
                // Amounts to: cell nonzero and either the cell's own row is occupied or neither
                // row+1 nor row+2 is, with positions scaled by 24 and a third argument of 2.
                if (Grid.cells[row * Grid.width + column] != 0
                        && (!Grid.isOccupied(column * dims[2], (row + dims[3]) * dims[2], dims[4])
                        && !Grid.isOccupied(column * dims[2], (row + dims[4]) * dims[2], dims[4])
                        && !Grid.isOccupied(column * dims[2], row * dims[2], dims[4])
                        || Grid.isOccupied(column * dims[2], row * dims[2], dims[4]))) {
                    // The first column is filled, every other column is only outlined
                    if (column > 0) {
                        context.graphics.drawRect(column * Grid.cellSize, row * Grid.cellSize + dims[5], dims[2], dims[2]);
                    } else {
                        context.graphics.fillRect(column * Grid.cellSize, row * Grid.cellSize + dims[5], dims[2], dims[2]);
                    }
                }
            }
            column++;
        }
    }

    public static void initClass() {
        initDims();
        // enabled is read from configuration, but render itself never checks it.
        enabled = Config.getBoolean(StringDecoder.decode("241A1920425541580116"));
    }

    // Colour components, cell size, row offsets and vertical pixel offset
    private static void initDims() {
        GridRenderer.dims = new int[6];
        GridRenderer.dims[0] = 0;
        GridRenderer.dims[1] = 102;
        GridRenderer.dims[2] = 24;
        GridRenderer.dims[3] = 1;
        GridRenderer.dims[4] = 2;
        GridRenderer.dims[5] = 8;
    }

    public static void clears() {}
}
