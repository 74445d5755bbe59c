/*
 * Runs a background loop that starts the action at Data.table[index] through the shared sequence
 * once its delay has elapsed, and draws a countdown of whole seconds for each filled slot. check()
 * starts a new worker whenever running is on and no worker is alive, and run() polls until running
 * turns off. The static block fills values before either path reads it.
 */
package app;

import app.codec2.Static;

import app.main.Decoder;

public final class GameThread
extends Thread {
    private static int[] values;
    public static int index;
    public static volatile boolean running;

    static {
        Static.regClass(142);
        GameThread.initClass();
    }

    // Draws the remaining seconds of every active entry.
    public static void process(Painter g) {
        // Nothing is drawn while another decoder, pending core, active owner or queue, mode 0,
        // blocked status or the start frame is in effect.
        if (Decoder.current != null || Core.pending != null || Decoder.owner.active || Decoder.queue.active || Session.instance().config.mode == 0 || Status.get().blocked || Decoder.frame == Screens.start) {
            return;
        }
        int index = values[0];
        while (index < Data.slots.length) {
            Action item = Data.slots[index];
            if (item != null) {
                // Delay minus elapsed time; with delay 5000 and 2300 ms elapsed this gives 2700,
                // shown as "2" plus the suffix because the division truncates.
                long time = item.delay - (System.currentTimeMillis() - item.startTime);
                String remaining = "";
                if (time > 0) {
                    remaining = String.valueOf(time / 1000) + StringDecoder.decode("1B");
                }
                // Text sits 13 (values[1]) past the slot's offsets on both axes, and X also adds
                // baseX.
                Fonts.regular.drawString(g, remaining, Data.baseX + Data.offsetsX[index] + values[1], Data.offsetsY[index] + values[1], values[2], Fonts.text);
            }
            ++index;
        }
    }

    public static void initClass() {
        GameThread.initConstants();
    }

    public static Action[] getTable() {
        return Data.table;
    }

    private static void initConstants() {
        // process reads slots 0–2 and run reads slots 3–5.
        GameThread.values = new int[6];
        GameThread.values[0] = 0;
        GameThread.values[1] = 13;
        GameThread.values[2] = 2;
        GameThread.values[3] = 1500;
        GameThread.values[4] = 10;
        GameThread.values[5] = 8;
    }

    public final void run() {
        try {
            while (GameThread.running) {
                Action item = Data.table[index];
                try {
                    // continue re-reads the same entry at once, so the loop polls until the delay
                    // has passed and the session is not suspended.
                    if (System.currentTimeMillis() - item.startTime <= item.delay || Session.instance().suspended) continue;
                    Data.getSequence().start(item);
                    if (item.delay > values[3]) {
                        Data.getSequence().resetValue = values[4];
                    }
                    // Only entries whose kind id is 8 make the thread sleep 1500 ms before the
                    // next poll.
                    if (item.kind.id != values[5]) continue;
                    Thread.sleep(1500);
                } catch (Exception exception) {
                }
            }
            return;
        } catch (Exception v2) {
            return;
        }
    }

    public static void clears() {
    }

    private static GameThread worker;

    /** The frame loop's part: while running is on, one thread is alive (a new one after it ended). */
    public static void check() {
        if (running && (worker == null || !worker.isAlive())) {
            (worker = new GameThread()).start();
        }
    }
}
