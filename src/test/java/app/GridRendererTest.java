package app;

import static app.PainterTest.on;
import static app.Emulator.pixel;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class GridRendererTest {

    /** Job 19: the grid overlay draws occupied cells and cells with two free rows below. */
    @Test
    public void drawsTheCellsItShould() {
        Emulator.setUp();
        // Four columns of 24-pixel cells; 12 entries make three rows.
        Grid.width = 4;
        Grid.cellSize = 24;
        Grid.cells = new byte[] {
            1, 1, 1, 0,
            0, 2, 0, 0,
            0, 0, 0, 0};
        // The viewport covers the whole grid, 4 by 3 cells.
        Viewport.minX = 0;
        Viewport.maxX = 4;
        Viewport.minY = 0;
        Viewport.maxY = 3;
        // 120 by 90 is larger than the 96 by 72 grid, so the untouched white margin is checked
        // too.
        Image target = Image.createImage(120, 90);
        GridRenderer.render(on(target));

        int blue = 0x000066;
        assertEquals("first column filled, 8 lower", blue, pixel(target, 12, 20));
        assertEquals(0xFFFFFF, pixel(target, 12, 4));
        assertEquals("free rows below: outlined", blue, pixel(target, 48, 20));
        assertEquals(0xFFFFFF, pixel(target, 60, 20));
        assertEquals("occupied cell below: skipped", 0xFFFFFF, pixel(target, 24, 20));
        assertEquals("occupied cell: drawn", blue, pixel(target, 36, 32));
        assertEquals("empty cell", 0xFFFFFF, pixel(target, 84, 8));
    }
}
