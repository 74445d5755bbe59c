package app;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PainterTest {

    static Painter on(Image target) {
        Painter p = new Painter();
        p.graphics = target.getGraphics();
        return p;
    }


    /** Job 22: the outline box, region drawing with source x 0, and the darkened colour. */
    @Test
    public void outlineRegionAndDarkenedColour() {
        Emulator.setUp();
        Image target = Image.createImage(40, 40);
        Painter p = on(target);
        p.setColor(0xFF0000);
        p.drawRectOutline(2, 2, 10, 5);
        // The left edge and the top-right corner are in the outline colour.
        assertEquals(0xFF0000, Emulator.pixel(target, 2, 4));
        assertEquals(0xFF0000, Emulator.pixel(target, 12, 2));
        assertEquals("bottom bar covers the corner", 0xFF0000, Emulator.pixel(target, 12, 7));
        assertEquals("inside stays empty", 0xFFFFFF, Emulator.pixel(target, 6, 4));

        Image strip = Image.createImage(4, 8);
        on(strip).fillRectColor(0, 4, 4, 4, 0x00FF00);
        p.drawRegion(strip, 4, 4, 4, 0, 20, 30, 0);
        // Only the lower, green half of the strip is drawn.
        assertEquals("source y 4 is the green half", 0x00FF00, Emulator.pixel(target, 21, 31));

        // Each channel is cut to 40% and truncated: 0x80→0x33, 0xFF→0x66, 0x40→0x19, with full
        // alpha.
        assertEquals(0xFF336619, Painter.darkenColor(0x80FF40));
        // 0x01 × 0.4 truncates to 0, and the input alpha 0x7F gives way to 0xFF.
        assertEquals("alpha of the input is dropped", 0xFF000000, Painter.darkenColor(0x7F000001));
    }
}
