package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.codec.GameCanvas;
import app.codec.RecordStorage;
import app.main.Decoder;
import app.main.GameMidlet;

import org.junit.Test;

public class SplashTest {

    /** Job 1: the frame loop runs the splash; after 30 ticks the stored flags are applied. */
    @Test
    public void frameLoopRunsSplashThenAppliesStoredFlags() throws Exception {
        Emulator.canvas();
        RecordStorage.deleteAllRecordStores();
        RecordStorage.writeByte("1B101C11554652580901", 0);
        RecordStorage.writeByte("01063E0B514D625F1D1B0A", 1);
        Options.enabled = false;
        Decoder.soundOn = false;
        Audio.enabled = false;
        new Game().init();
        Game.run();
        int start = Decoder.tick;
        Timing.start();
        // One second of frames measures the rate; 30 ticks take longer than that, so the flags are
        // still unapplied.
        Thread.sleep(1000);
        int perSecond = Decoder.tick - start;
        assertFalse("flags wait for the 30th tick", Options.enabled);
        Thread.sleep(1200);
        // Stops the frame loop so it does not run on into later tests.
        GameCanvas.running = false;
        Thread.sleep(100);
        // At least 10 frames a second, and at most the frame budget plus 2 ticks of slack.
        assertTrue("about one frame each " + Timing.FRAME_TIME + " ms: " + perSecond,
                perSecond >= 10 && perSecond <= 1000 / Timing.FRAME_TIME + 2);
        assertTrue(Options.enabled);
        assertTrue(Decoder.soundOn);
        assertTrue(Audio.enabled);
        assertEquals("the next step chose the shipped server", "localhost", GameMidlet.primaryHost);
        Emulator.settle();
    }

    /** A stored sound flag other than 1 turns sound off; a missing options flag leaves them. */
    @Test
    public void onlyStoredOneTurnsSoundOn() {
        Emulator.canvas();
        RecordStorage.deleteAllRecordStores();
        // Only the sound flag is stored, with the value 2; the options flag is missing.
        RecordStorage.writeByte("01063E0B514D625F1D1B0A", 2);
        Options.enabled = true;
        Decoder.soundOn = true;
        Game splash = new Game();
        Game.run();
        // 31 ticks by hand reach the 30th without the timing thread.
        for (int i = 0; i <= 30; i++) {
            splash.tick();
        }
        assertFalse(Decoder.soundOn);
        assertTrue(Options.enabled);
    }
}
