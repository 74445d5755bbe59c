package app;

import static app.PainterTest.on;
import static app.Emulator.pixel;
import static org.junit.Assert.assertEquals;

import app.main.Decoder;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class TileRendererTest {

    static TileRenderer tile(int type, int state, int x, int y) {
        TileRenderer t = new TileRenderer();
        t.type = (short) type;
        t.state = (byte) state;
        t.x = x;
        t.y = y;
        return t;
    }

    /** Job 19: parallax shifts, culling against the camera view, and the mirrored copy. */
    @Test
    public void parallaxCullingAndMirroredCopy() {
        Emulator.setUp();
        int width = Decoder.screenWidth;
        int height = Decoder.screenHeight;
        Decoder.screenWidth = 100;
        Decoder.screenHeight = 80;
        World.cameraX = 100;
        World.cameraY = 0;
        // A mirrored copy lands at 300 - x - width.
        Scene.mirrorAxis = 300;
        Image art = Image.createImage(20, 20);
        // A red 20 x 20 tile with a 5-wide blue left edge, so a mirrored copy can be told apart.
        on(art).fillRectColor(0, 0, 20, 20, 0xFF0000);
        on(art).fillRectColor(0, 0, 5, 20, 0x0000FF);
        // Art is keyed by the type as a string; all three types share this image.
        TileRenderer.images.put("300", art);
        TileRenderer.images.put("156", art);
        TileRenderer.images.put("79", art);
        // The target is wider than the screen, so a culled tile would still have room to show.
        Image target = Image.createImage(300, 80);
        Painter p = on(target);
        // World x 100, the camera's left edge, maps to target x 0.
        p.translate(-World.cameraX, 0);

        tile(300, 4, 60, 10).draw(p);   // state 4: x - cameraX / 2 + 100 = 110
        tile(156, 0, 190, 10).draw(p);  // partly on screen; 156 has no mirrored copy
        tile(300, 0, 250, 10).draw(p);  // past the right edge of the view: culled
        tile(79, 0, 100, 40).draw(p);   // special type: x - (100 >> 4) + 50, y - 15

        assertEquals("parallax tile at world 110", 0x0000FF, pixel(target, 12, 15));
        assertEquals(0xFF0000, pixel(target, 27, 15));
        // Tile 156 spans target 90 to 109 while the screen ends at 100; it is still drawn in full.
        assertEquals("partly visible tile is drawn whole", 0xFF0000, pixel(target, 105, 15));
        assertEquals("culled tile", 0xFFFFFF, pixel(target, 155, 15));
        // Worked: x 100 - 6 + 50 = 144, which is target 44; y 40 - 15 = 25, so row 23 is above the
        // tile.
        assertEquals("special type moves on both axes", 0x0000FF, pixel(target, 46, 26));
        assertEquals(0xFFFFFF, pixel(target, 46, 23));
        // Mirror of the first tile: 300 - 110 - 20 = 170, its blue edge now on the right.
        assertEquals(0xFF0000, pixel(target, 72, 15));
        assertEquals(0x0000FF, pixel(target, 87, 15));
        assertEquals("no copy of type 156 (at world 90)", 0xFFFFFF, pixel(target, 5, 15));
        assertEquals("no copy of type 79 (below 137)", 0xFFFFFF, pixel(target, 250, 30));
        Decoder.screenWidth = width;
        Decoder.screenHeight = height;
    }
}
