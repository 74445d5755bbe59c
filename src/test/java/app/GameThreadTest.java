package app;

import static org.junit.Assert.*;

import app.main.Decoder;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GameThreadTest {

    private final Action action = new Action();

    @Before
    public void slotBar() {
        Emulator.canvas();
        action.kind = new Definition();
        Data.table = new Action[] {action};
        Data.slots = new Action[] {action};
        Data.baseX = 20;
        // The checked area below starts at x 20 and y 30.
        Data.offsetsX = new int[] {10};
        Data.offsetsY = new int[] {30};
        GameThread.index = 0;
    }

    @After
    public void stop() throws Exception {
        GameThread.running = false;
        // Gives the thread time to notice running is false and stop before the next test.
        Thread.sleep(2000);
        // Restores the shared mode and frame changed by the tests.
        Session.instance().config.mode = 0;
        Decoder.frame = Screens.start;
    }

    /** Starts the thread through the frame loop and waits until it has started the action again. */
    private long started(long since, long within) throws Exception {
        GameThread.running = true;
        Emulator.host("update");
        long end = System.currentTimeMillis() + within;
        // Polls until the thread changes startTime or the time limit runs out.
        while (action.startTime == since && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return action.startTime;
    }

    static int white(Image image, int x, int y, int w, int h) {
        int n = 0;
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                n += Emulator.pixel(image, i, j) == 0xFFFFFF ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void theFrameStartsTheThreadAndPaintsTheSecondsLeft() throws Exception {
        action.delay = 2000;
        // The action started 2500 ms ago with a delay of 2000, so the delay has passed.
        action.startTime = System.currentTimeMillis() - 2500;
        long before = action.startTime;
        assertTrue("the delay has passed, so it started", started(before, 1000) > before);
        assertEquals("a delay over 1500 ms sets resetValue", 10, Data.getSequence().resetValue);
        GameThread.running = false;

        assertEquals("no overlay while not in play", 0, white(TokenTest.paint(), 20, 30, 50, 40));
        Session.instance().config.mode = 1;
        Decoder.frame = new Frame();
        assertTrue("the seconds left over the slot", white(TokenTest.paint(), 20, 30, 50, 40) > 0);
        Decoder.owner.active = true;
        assertEquals(0, white(TokenTest.paint(), 20, 30, 50, 40));
        Decoder.owner.active = false;
        action.startTime = System.currentTimeMillis() - 2500;
        assertEquals("nothing is left: empty text", 0, white(TokenTest.paint(), 20, 30, 50, 40));
    }

    @Test
    public void kind8PausesAndOnlyLongDelaysSetResetValue() throws Exception {
        Data.getSequence().resetValue = 0;
        action.kind.id = 8;
        action.delay = 1500;
        long first = started(0, 1000);
        assertTrue(first > 0);
        assertEquals("1500 ms is not longer than 1500", 0, Data.getSequence().resetValue);
        action.startTime = 0;
        // One second later the thread is still pausing.
        Thread.sleep(1000);
        assertEquals("still pausing after kind 8", 0, action.startTime);
        // By 1.8 s it has started the action again.
        Thread.sleep(800);
        assertTrue("started again after the pause", action.startTime > first);

        GameThread.running = false;
        // Waits for the thread to stop before the other kind is tried.
        Thread.sleep(2000);
        action.kind.id = 3;
        action.startTime = 0;
        long again = started(0, 1000);
        action.startTime = 0;
        // With kind 3, the action starts again within 100 ms.
        Thread.sleep(100);
        assertTrue("no pause after another kind", action.startTime > again - 1);
    }
}
