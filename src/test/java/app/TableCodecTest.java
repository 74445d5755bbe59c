package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class TableCodecTest {

    static final int RED = 0xFF0000, GREEN = 0x00FF00, BLUE = 0x0000FF, WHITE = 0xFFFFFF;

    /** The frame image: a red-green piece (key 0) and a blue piece (key 1), 40 x 40 each. */
    static Image pattern() {
        // 80 x 40: columns below 20 are red, 20 to 39 green, and 40 to 79 blue.
        int[] rgb = new int[80 * 40];
        for (int i = 0; i < rgb.length; i++) {
            int x = i % 80;
            rgb[i] = 0xFF000000 | (x < 20 ? RED : x < 40 ? GREEN : BLUE);
        }
        return Image.createRGBImage(rgb, 80, 40, false);
    }

    static Image canvas(Painter p) {
        Image image = Image.createImage(200, 100);
        p.graphics = image.getGraphics();
        return image;
    }


    /** Job 20: a frame of the shipped table draws its pieces at their offsets, and mirrored. */
    @Test
    public void drawsFramePlainAndMirrored() {
        Emulator.setUp();
        TableCodec t = new TableCodec();
        t.decode("frames.bin");
        t.pattern = pattern();
        Painter p = new Painter();
        Image plain = canvas(p);
        // Frame 0 at (10, 10) with direction -1, the unmirrored draw.
        t.decode(p, 0, 10, 10, -1, 0);
        // The two white probes fall between or beyond the pieces, so nothing outside them is
        // drawn.
        assertArrayEquals(new int[] {RED, GREEN, BLUE, WHITE, WHITE},
                new int[] {Emulator.pixel(plain, 15, 15), Emulator.pixel(plain, 45, 45), Emulator.pixel(plain, 65, 65), Emulator.pixel(plain, 55, 15), Emulator.pixel(plain, 105, 50)});
        Image mirrored = canvas(p);
        // Direction 1 mirrors the frame about x 150: offsets are subtracted, and red and green
        // change sides.
        t.decode(p, 0, 150, 10, 1, 0);
        assertArrayEquals("pieces end at x minus their offsets, their content turned",
                new int[] {GREEN, RED, BLUE, WHITE, WHITE},
                new int[] {Emulator.pixel(mirrored, 111, 15), Emulator.pixel(mirrored, 148, 48), Emulator.pixel(mirrored, 61, 69), Emulator.pixel(mirrored, 151, 15), Emulator.pixel(mirrored, 105, 20)});
    }

    /** A piece whose key matches no cell is skipped; the rest of the frame still draws. */
    @Test
    public void pieceWithoutCellIsSkipped() {
        Emulator.setUp();
        TableCodec t = new TableCodec();
        t.decode("frames.bin");
        t.pattern = pattern();
        Painter p = new Painter();
        Image image = canvas(p);
        // Frame 1's blue piece still covers 45 to 84 even though another piece in the frame was
        // skipped.
        t.decode(p, 1, 50, 50, -1, 0);
        assertEquals(BLUE, Emulator.pixel(image, 45, 45));
        assertEquals(BLUE, Emulator.pixel(image, 84, 84));
        assertEquals(WHITE, Emulator.pixel(image, 160, 60));
    }

    /** The repeat draws the same mirrored frame from the same table. */
    @Test
    public void rendererRepeatDrawsTheSame() {
        Emulator.setUp();
        TableCodec t = new TableCodec();
        t.decode("frames.bin");
        t.pattern = pattern();
        Renderer r = new Renderer();
        r.load("frames.bin");
        // The renderer is given the same pattern image, so both paths can only differ in how they
        // draw.
        r.fontImage = t.pattern;
        Painter p = new Painter();
        Image a = canvas(p);
        t.decode(p, 0, 150, 10, 1, 0);
        Image b = canvas(p);
        r.draw(p, 0, 150, 10, 1, 0);
        // The two whole images are compared pixel for pixel.
        int[] ra = new int[200 * 100], rb = new int[200 * 100];
        a.getRGB(ra, 0, 200, 0, 0, 200, 100);
        b.getRGB(rb, 0, 200, 0, 0, 200, 100);
        assertArrayEquals(ra, rb);
    }
}
