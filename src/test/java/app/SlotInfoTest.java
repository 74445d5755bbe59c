package app;

import static org.junit.Assert.*;

import app.main.Decoder;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SlotInfoTest {

    /**
     * Builds a slot with only its text and tier set; every other field keeps its default.
     */
    private static Slot slot(String text, int tier) {
        Slot slot = new Slot();
        slot.text = text;
        slot.tier = tier;
        return slot;
    }

    /** The box's text as one string: the hidden strings have no spaces, so no wrap point is lost. */
    private static String text(SlotInfo info) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < info.info.lines.length; i++) {
            out.append(info.info.lines[i]);
        }
        return out.toString();
    }

    @Test
    public void slotTextsGroupByTierWithTheirBulletsAndScrollRange() {
        Emulator.canvas();
        SlotInfo info = new SlotInfo();
        info.text = "Sword";
        // The slots are out of tier order on purpose: the box lists tier 0 first, in the given
        // order, then tier 1, then tier 2.
        info.slots = new Slot[] {slot("Fire", 1), slot("Edge", 0), slot("", 2), slot("Ice", 2),
                slot("Hilt", 0), slot("Void", 4)};
        info.setPad((byte) 1);
        info.setLevel((byte) 1);
        // The same heading run comes before tiers 1 and 2; only the digit after it differs.
        String t1 = "6209581B02481C1D" + Colors.secondary + "48391849";
        assertEquals("6209581BSword625843"
                + "6209581B02481C1D" + Colors.primary + "4558" + "620959144412Edge" + "620959144412Hilt"
                + t1 + "14558" + "620959144412Fire"
                + t1 + "24558" + "62095A144412Ice", text(info));
        assertEquals("tier 3 has no text, so tier 4 is not shown", -1, text(info).indexOf("Void"));
        // Each wrapped line is 12 high, so the content height is the line count times 12.
        assertEquals(info.info.lines.length * 12, info.info.contentHeight);
        assertEquals("it fits: no scrolling", 0, info.info.maxScroll);

        info.setPad((byte) 0);
        assertTrue("pad 0: only tier 0 keeps the bullet", text(info).indexOf("62095A144412Fire") > 0);
        assertTrue(text(info).indexOf("620959144412Edge") > 0);
        info.setLevel((byte) 0);
        assertEquals("level 0: no bullet kept", -1, text(info).indexOf("620959"));

        // Thirty tier-0 slots overflow the view, so the scroll range is the height past the view.
        info.slots = new Slot[30];
        for (int i = 0; i < 30; i++) {
            info.slots[i] = slot("Option" + i, 0);
        }
        info.setLevel((byte) 1);
        assertTrue(info.info.contentHeight > Res.viewHeight);
        assertEquals(info.info.contentHeight - Res.viewHeight, info.info.maxScroll);
    }

    @Test
    public void aSparkleBurstAnimatesAndEnds() throws Exception {
        Emulator.canvas();
        SlotInfo info = new SlotInfo();
        // The sparkle list is private and is read by reflection to count the live sparkles.
        Field field = SlotInfo.class.getDeclaredField("items");
        field.setAccessible(true);
        Table items = (Table) field.get(info);
        // Resource images do not load in a plain JVM: a white strip of 4 frames stands in for the art.
        Res.sparkle = new Animation(Image.createImage(36, 9), 4);
        Image image = Image.createImage(60, 60);
        Painter g = new Painter();
        g.graphics = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 60, 60);
        // Equal mark and tag start a burst.
        info.setMark((byte) 2, (byte) 2);
        // Tick 0 means the first sparkle's delay has already run out when it is painted.
        Decoder.tick = 0;
        info.paint(g, 10, 10);
        int n = items.size();
        // One burst holds between 1 and 5 sparkles.
        assertTrue(n >= 1 && n <= 5);
        assertTrue("the first sparkle has no delay and is drawn", GameThreadTest.white(image, 10, 10, 30, 30) > 0);
        info.setMark((byte) 0, (byte) 2);
        Decoder.tick = 12;
        // The cap of 40 paints turns a sparkle that never ends into a failed assert instead of a
        // hang.
        for (int i = 0; i < 8 * 5 && items.size() > 0; i++) {
            info.paint(g, 10, 10);
        }
        assertEquals("frame 4 of 4 ends each sparkle once its delay is over", 0, items.size());
        info.paint(g, 10, 10);
        assertEquals("no new burst while mark is not tag", 0, items.size());
    }
}
