package app;

import static org.junit.Assert.assertEquals;

import app.main.Decoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SoftKeysTest {

    /**
     * Press counts for the left, centre and right commands.
     */
    private final int[] fired = new int[3];

    private Entity command(final int which) {
        return new Entity("k" + which, new Runnable() {
            public void run() {
                fired[which]++;
            }
        });
    }

    private void give(CodecBase holder) {
        holder.leftButton = command(0);
        holder.centerButton = command(1);
        holder.rightButton = command(2);
    }

    @Before
    public void screen() {
        Emulator.canvas();
        // Clears any menu or prompt an earlier test left behind before the screen takes the keys.
        close();
        Screen screen = new Screen();
        screen.leftButton = command(0);
        screen.centerButton = command(1);
        screen.rightButton = command(2);
        screen.init();
        // One frame lets the new screen take over the input.
        Emulator.host("update");
    }

    @After
    public void close() {
        Decoder.menu = null;
        Prompt.current = null;
    }

    private void touch(int x, int y) {
        Emulator.host("pointerPressed", x, y);
        Emulator.host("pointerReleased", x, y);
        Emulator.host("update");
    }

    private void key(int code) {
        Emulator.host("keyPressed", code);
        Emulator.host("keyReleased", code);
        Emulator.host("update");
    }

    private void assertFired(int left, int center, int right) {
        assertEquals(left + "," + center + "," + right, fired[0] + "," + fired[1] + "," + fired[2]);
    }

    /** Job 4: keys 12, 5, 13 and touches on the three regions fire once per press. */
    @Test
    public void keysAndTouchesFireScreenCommandsOncePerPress() {
        // Codes -6, -5 and -7 fire the left, centre and right commands.
        key(-6);
        key(-5);
        key(-7);
        assertFired(1, 1, 1);
        // A frame with no new press must not fire anything again.
        Emulator.host("update");
        assertFired(1, 1, 1);
        // Two pixels above the bottom lies inside the touch regions.
        int bottom = Decoder.screenHeight - 2;
        touch(2, bottom);
        touch(Decoder.screenWidth / 2, bottom);
        touch(Decoder.screenWidth - 2, bottom);
        assertFired(2, 2, 2);
        // After release, no button stays selected.
        assertEquals(-1, Screen.selectedButton);
    }

    @Test
    public void menuTakesTheKeysAndTouchesFromTheScreen() {
        Menu menu = new Menu();
        give(menu);
        Decoder.menu = menu;
        // The menu and the screen count into the same array, so 1,0,1 shows that each press fired
        // exactly one command.
        key(-7);
        touch(2, Decoder.screenHeight - 2);
        assertFired(1, 0, 1);
    }

    @Test
    public void dialogFiresItsCommands() {
        Prompt prompt = new Prompt();
        give(prompt);
        Prompt.current = prompt;
        key(-5);
        touch(Decoder.screenWidth / 2, Decoder.screenHeight - 2);
        assertFired(0, 2, 0);
    }

    /** Regions start 31 above the bottom; a touch above them fires nothing. */
    @Test
    public void touchAboveTheRegionsFiresNothing() {
        touch(2, Decoder.screenHeight - 32);
        touch(Decoder.screenWidth - 2, Decoder.screenHeight - 32);
        assertFired(0, 0, 0);
        // 31 above the bottom is the top row of the regions; 32 above it falls outside them.
        touch(2, Decoder.screenHeight - 31);
        assertFired(1, 0, 0);
    }
}
