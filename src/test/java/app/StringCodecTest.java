package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class StringCodecTest {

    /**
     * At the normal font this is wider than the 100-pixel box, as the first test asserts.
     */
    private static final String LONG = "A line of text far wider than its box of one hundred";

    private final Painter painter = new Painter();
    private Image image;

    @Before
    public void setUp() {
        Emulator.setUp();
        image = Image.createImage(200, 20);
        painter.graphics = image.getGraphics();
    }

    /** One frame's draw of the text in the box at (10, 0), 100 wide; returns the scroll offset. */
    private int draw(String text) throws Exception {
        StringCodec.decode(painter, text, 10, 0, 100, 20, Fonts.normal);
        // The scroll offset is a private static field, read by reflection.
        Field offset = StringCodec.class.getDeclaredField("scrollOffset");
        offset.setAccessible(true);
        return offset.getInt(null);
    }

    /** Job 6: pause 50 frames, scroll out by one a frame, ease back in, pause again. */
    @Test
    public void longTextScrollsOutAndEasesBackIn() throws Exception {
        int width = Fonts.normal.getWidth(LONG);
        assertTrue(width > 100);
        for (int i = 0; i < 50; i++) {
            assertEquals(0, draw(LONG));
        }
        // One pixel a frame until the whole width has scrolled out.
        for (int i = 1; i < width; i++) {
            assertEquals(i, draw(LONG));
        }
        // out at the left: it restarts 30 inside the right edge and halves the rest each frame
        assertEquals(-70, draw(LONG));
        assertEquals(-55, draw(LONG));
        assertEquals(-33, draw(LONG));
        assertEquals(0, draw(LONG));
        // The landing frame plus 99 more stay at 0, so this pause is twice the first one's 50
        // frames.
        for (int i = 0; i < 49 + 50; i++) {
            assertEquals(0, draw(LONG));
        }
        assertEquals(1, draw(LONG));
    }

    /** Text that fits stays put, centred in its box and clipped to it. */
    @Test
    public void narrowTextIsCentred() throws Exception {
        // 200 frames outlast every pause, so text that fits never starts scrolling.
        for (int i = 0; i < 200; i++) {
            assertEquals(0, draw("Fits"));
        }
        // A white ground, so every pixel the text draws shows as non-white.
        painter.setColor(0xFFFFFF);
        painter.fillRect(0, 0, 200, 20);
        painter.setColor(0);
        draw("Fits");
        int[] row = new int[200];
        int left = 200;
        int right = -1;
        for (int y = 0; y < 20; y++) {
            image.getRGB(row, 0, 200, 0, y, 200, 1);
            for (int x = 0; x < 200; x++) {
                if ((row[x] & 0xFFFFFF) != 0xFFFFFF) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        // The box spans x 10 to 110 with its centre at 60, so left + right + 1 should be about
        // 120, within 2 pixels.
        assertTrue(left + "-" + right, right > left && Math.abs(left + right + 1 - 2 * 60) <= 2);
    }
}
