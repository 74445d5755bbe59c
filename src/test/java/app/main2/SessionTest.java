package app.main2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.Emulator;
import app.Game;
import app.Resources;
import app.main.Decoder;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

public class SessionTest {

    /** The pad's centre when pressed: inside the lower half, above the bottom 80. */
    private static final int X = 88;
    private static final int Y = 125;

    private Session pad;

    @Before
    public void setUp() {
        // Game.current() survives between tests, so a Game is made only once. The release and
        // update clear pointer state from the test before.
        Emulator.canvas();
        Decoder.game = null;
        Resources.touchMode = 1;
        if (Game.current() == null) {
            new Game();
        }
        Emulator.host("pointerReleased", 0, 0);
        Emulator.host("update");
        pad = new Session();
    }

    /** One frame: the pointer events came in, the pad turns them into keys. */
    private void frame() {
        pad.update();
    }

    /**
     * Delivers one pointer event and runs exactly one pad frame on it.
     */
    private void pointer(String event, int x, int y) {
        Emulator.host("update");
        Emulator.host(event, x, y);
        frame();
    }

    private String held() {
        String keys = "";
        // Held key indices are joined as digits, so "24" means keys 2 and 4. This only reads right
        // for indices below 10.
        for (int i = 0; i < Decoder.keyDown.length; i++) {
            if (Decoder.keyDown[i]) {
                keys += i;
            }
        }
        return keys;
    }

    private int field(String name) throws Exception {
        // The private fields are found by name at run time, so renaming them breaks these tests
        // without a compile error.
        Field field = Session.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(pad);
    }

    /** Job 7: a drag from the anchor holds the keys of its sector (2 up, 4 left, 6 right, 8 down). */
    @Test
    public void dragHoldsTheKeysOfEachSector() {
        int[][] drags = {{30, 0}, {30, 15}, {30, 30}, {0, 30}, {-30, 30}, {-30, 0}, {-30, -30}, {0, -30}, {30, -30}};
        // Each expected string lists key indices in ascending order, as held() builds them.
        String[] keys = {"6", "6", "6", "8", "4", "4", "24", "2", "26"};
        for (int i = 0; i < drags.length; i++) {
            pointer("pointerPressed", X, Y);
            assertTrue(pad.isActive());
            // along x first, then y, as a finger that turns
            pointer("pointerDragged", X + drags[i][0], Y);
            pointer("pointerDragged", X + drags[i][0], Y + drags[i][1]);
            assertEquals("drag " + drags[i][0] + "," + drags[i][1], keys[i], held());
            assertTrue(Decoder.keys[keys[i].charAt(0) - '0']);
            pointer("pointerReleased", X + drags[i][0], Y + drags[i][1]);
            assertEquals("", held());
        }
    }

    /** Within 4 of the anchor nothing changes and the keys held before stay held. */
    @Test
    public void deadZoneKeepsTheKeys() {
        pointer("pointerPressed", X, Y);
        // An offset of 4 is still inside the dead zone and 5 is outside it.
        pointer("pointerDragged", X + 4, Y);
        assertEquals("", held());
        pointer("pointerDragged", X + 5, Y);
        assertEquals("6", held());
        // Back within 4 of the anchor, the 6 held from the last step stays held.
        pointer("pointerDragged", X - 4, Y);
        assertEquals("6", held());
    }

    /** A steady drag on both axes at once holds no key. */
    @Test
    public void diagonalStepsHoldNoKey() {
        pointer("pointerPressed", X, Y);
        pointer("pointerDragged", X + 10, Y + 10);
        pointer("pointerDragged", X + 20, Y + 20);
        assertEquals("", held());
    }

    /** Past the radius of 28 the knob stays on the rim; inside it follows the pointer. */
    @Test
    public void knobStaysOnTheRim() throws Exception {
        pointer("pointerPressed", X, Y);
        // Straight left, the knob is clamped to the radius: X - 28.
        pointer("pointerDragged", X - 60, Y);
        assertEquals(X - 28, field("knobX"));
        assertEquals(Y, field("knobY"));
        // The offset (-60, -80) has length 100. Scaled to 28 it is (-16.8, -22.4), truncated to
        // (-16, -22).
        pointer("pointerDragged", X - 60, Y - 80);
        assertEquals(X - 16, field("knobX"));
        assertEquals(Y - 22, field("knobY"));
        // The offset (10, -20) is about 22.4 long, inside 28, so the knob sits on the pointer.
        pointer("pointerDragged", X + 10, Y - 20);
        assertEquals(X + 10, field("knobX"));
        assertEquals(Y - 20, field("knobY"));
    }

    /** A release puts the pad back at (45, height - 90); a press outside the area does nothing. */
    @Test
    public void releasePutsThePadBack() throws Exception {
        pointer("pointerPressed", X, Y);
        pointer("pointerDragged", X + 20, Y);
        pointer("pointerReleased", X + 20, Y);
        assertFalse(pad.isActive());
        assertEquals(45, field("baseX"));
        assertEquals(Decoder.screenHeight - 90, field("knobY"));
        // y = 20 lies outside the pad area, so the press must not activate it.
        pointer("pointerPressed", X, 20);
        assertFalse(pad.isActive());
    }
}
