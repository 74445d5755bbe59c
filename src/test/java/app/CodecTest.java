package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.main.Decoder;

import org.junit.Before;
import org.junit.Test;

public class CodecTest {

    /** 50 items of 20 in a view at (10, 150), 100 wide and 40 high: range 0..900. */
    private final Codec list = new Codec();

    @Before
    public void setUp() {
        Emulator.canvas();
        // The clock, game and pointer are shared static state, so each test resets them first.
        Decoder.game = null;
        // A release first, so no press carries over from an earlier test.
        Emulator.host("pointerReleased", 0, 0);
        Emulator.host("update");
        // 50 items of 20 make 1000 of content; minus the 100-wide view, that leaves the range
        // 0..900.
        list.configure(50, 20, 10, 150, 40, 100);
    }

    /** One frame as the program runs it: pointer events came in, the list takes input and moves. */
    private void frame() {
        // Input is taken before the move, in the same order as a frame of the program.
        list.decodeSecond();
        list.advance();
        Emulator.host("update");
    }

    private void press(int x, int y) {
        Emulator.host("pointerPressed", x, y);
        frame();
    }

    private void drag(int x, int y) {
        Emulator.host("pointerDragged", x, y);
        frame();
    }

    private void release(int x, int y) {
        Emulator.host("pointerReleased", x, y);
        frame();
    }

    private void settle() {
        for (int i = 0; i < 60; i++) {
            frame();
        }
    }

    /** Job 5: a drag scrolls, a flick flings with speed that decays to a stop. */
    @Test
    public void dragScrollsAndFlingSlowsAndStops() {
        press(100, 160);
        drag(80, 160);
        // Dragging the pointer from 100 to 80 scrolls the content by 20.
        assertEquals(20, list.scrollX);
        assertEquals(20, list.rawScrollX);
        drag(60, 160);
        drag(40, 160);
        release(40, 160);
        // moved 40 in the last three ticks: the fling speed is clamped to 10 units a tick
        assertEquals(900, list.velocity);
        // 60 from the three drags, plus the first fling tick of 10.
        assertEquals(70, list.scrollX);
        int last = list.scrollX;
        int step = 10;
        for (int i = 0; i < 40; i++) {
            frame();
            // The fling speed never grows from one tick to the next.
            assertTrue(list.scrollX - last <= step);
            step = list.scrollX - last;
            last = list.scrollX;
        }
        assertEquals(0, list.velocity);
        assertEquals(0, step);
        // 141 is where this fling comes to rest.
        assertEquals(141, list.scrollX);
        assertEquals(list.scrollX, list.rawScrollX);
    }

    /** Past the start the content follows at half speed; the release snaps it back. */
    @Test
    public void overscrollFollowsAtHalfSpeedAndSnapsBack() {
        press(50, 160);
        drag(70, 160);
        drag(90, 160);
        assertEquals(0, list.scrollX);
        // The raw position goes below 0 while scrollX stays clamped at 0.
        assertEquals(-30, list.rawScrollX);
        release(90, 160);
        assertEquals(0, list.velocity);
        int last = list.rawScrollX;
        for (int i = 0; i < 30; i++) {
            frame();
            // The snap back only rises toward 0 and never overshoots it.
            assertTrue(list.rawScrollX >= last);
            last = list.rawScrollX;
        }
        assertEquals(0, list.rawScrollX);
    }

    /** A tap selects the item under the pointer, in a line and in a grid of two rows. */
    @Test
    public void tapSelectsTheItemUnderThePointer() {
        press(100, 160);
        drag(60, 160);
        // Two still frames before the release leave no recent movement, so there is no fling.
        frame();
        frame();
        release(60, 160);
        assertEquals(0, list.velocity);
        assertEquals(40, list.scrollX);
        press(55, 160);
        drag(65, 160);
        release(65, 160);
        // the content moved with the pointer: 30 + 65 - 10 is in item 4
        assertEquals(30, list.scrollX);
        assertEquals(4, list.selectedIndex);
        list.columns = 2;
        press(55, 175);
        release(55, 175);
        // column (30 + 55 - 10) / 20 = 3, row (175 - 150) / 20 = 1
        assertEquals(3 * 2 + 1, list.selectedIndex);
    }

    /** A press outside the view (its top and left swapped) starts nothing. */
    @Test
    public void pressOutsideTheViewIsIgnored() {
        // (155, 15) is outside a view that spans x 10..110 and y 150..190.
        press(155, 15);
        release(155, 15);
        assertEquals(-1, list.selectedIndex);
    }

    /** A move of 20 is no tap; holding still over five ticks selects; a move cancels it. */
    @Test
    public void tapAndLongPressThresholds() {
        press(30, 160);
        drag(50, 160);
        release(50, 160);
        // A move of 20 is past the tap threshold, so nothing is selected.
        assertEquals(-1, list.selectedIndex);
        press(30, 160);
        for (int i = 0; i < 5; i++) {
            frame();
        }
        assertEquals(-1, list.selectedIndex);
        // The sixth still tick selects item (0 + 30 - 10) / 20 = 1.
        frame();
        assertEquals(1, list.selectedIndex);
        release(30, 160);
        assertEquals(1, list.selectedIndex);
        press(30, 160);
        for (int i = 0; i < 4; i++) {
            frame();
        }
        // A move of even 1 cancels the pending long press.
        drag(31, 160);
        frame();
        frame();
        assertEquals(-1, list.selectedIndex);
    }

    /** A release after moving 10 in three ticks does not fling; moving 100 flings as fast as 40. */
    @Test
    public void flingNeedsMoreThanTenAndIsClamped() {
        press(100, 160);
        for (int x = 95; x >= 80; x -= 5) {
            drag(x, 160);
        }
        release(80, 160);
        // Moving 15 over three ticks, with 10 in the last three, stays below the fling threshold.
        assertEquals(0, list.velocity);
        assertEquals(-1, list.selectedIndex);
        press(105, 160);
        drag(5, 160);
        release(5, 160);
        // Moving 100 gives the same clamped 900 as moving 40 did.
        assertEquals(900, list.velocity);
    }

    /** A short flick after a long drag flings its own way, not by the old gesture's history. */
    @Test
    public void aNewPressStartsAFreshHistory() {
        press(105, 160);
        drag(60, 160);
        drag(40, 160);
        drag(20, 160);
        drag(10, 160);
        release(10, 160);
        settle();
        press(100, 160);
        drag(70, 160);
        release(70, 160);
        // Only the new press counts: its move of 30 flings on its own.
        assertTrue(list.velocity > 0);
    }

    /** Centring puts the position mid-view, within 0..900. */
    @Test
    public void centringStaysInRange() {
        list.adjustWithinRange(500);
        // The result is clamped to 0..900: 5 gives 0, and 2000 gives 900.
        assertEquals(460, list.scrollX);
        list.adjustWithinRange(5);
        assertEquals(0, list.scrollX);
        list.adjustWithinRange(2000);
        assertEquals(900, list.scrollX);
    }
}
