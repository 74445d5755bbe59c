package app;

import app.Bank.Entry;
import app.codec.Service;
import app.codec2.Static;

import app.main.Decoder;

public final class SlotSubmitter {

    private static SlotSubmitter instance;

    public boolean enabled;
    private boolean flag;
    private boolean running;

    private long interval;
    private long lastTick;

    // Obfuscated constants: 0, 1, 14, 7, 99, 21
    private static int[] table;
    static {
        // The table must be filled here, before any instance exists, because the constructor and
        // every method read from it.
        Static.regClass(65);
        initClass();
    }

    private static void initTable() {
        table = new int[6];
        table[0] = (0x4d ^ 0x13) & ~(0x11 ^ 0x4f);
        table[1] = " ".length();
        table[2] = 0x53 ^ 0x5d;
        table[3] = 6 ^ 1;
        table[4] = 47 + 72 - -10 + 123 ^ 142 + 41 - 170 + 146;
        table[5] = 0x56 ^ 0x43;
    }


    private void startTimer() {
        this.running = (table[1] != 0);
        this.lastTick = System.currentTimeMillis();
        this.interval = 300;
    }

    public static SlotSubmitter getInstance() {
        return (instance == null) ? instance = new SlotSubmitter() : instance;
    }

    public SlotSubmitter() {
        this.flag = (table[0] != 0);
        this.enabled = (table[0] != 0);
        this.interval = 0;
        this.lastTick = 0;
    }

    /**
     * After startTimer, update returns early until 300 ms have passed. A submit sets flag, and the
     * first update after that pause sends and starts another pause.
     */
    public final void update() {
        if (this.running) {
            if (System.currentTimeMillis() - this.lastTick > this.interval) {
                this.running = (table[0] != 0);
            }
        }

        if (this.running || !this.enabled) {
            return;
        }

        // Slots must hold at least one element; the id in slot zero selects the first entry.
        Entry first = find(((Entry) Decoder.bank.slots.elementAt(table[0]))
                .data.id);

        Entry second = null;

        if (first != null) {
            short to = first.data.id;
            // The second entry is looked up by id minus one, and is skipped when the id equals
            // table[2].
            if (to != table[2]) {
                second = find(to - table[1]);
            }
        }

        if (first != null && first.running >= table[3] && !this.flag) {
            if (second == null || second.running < table[4]) {
                Service.getInstance().submit(Decoder.bank.slots);
                this.flag = (table[1] != 0);
                startTimer();
                return;
            } else if (second != null && second.running >= table[4]) {
                enabled = (table[0] != 0);

                Notifier.instance.show(StringDecoder.decode("ACE58FDC9714490951551C868BA758"), table[0]);
            }
        }

        if (first == null || first.running < table[3]) {
            enabled = (table[0] != 0);
            this.flag = (table[0] != 0);
            Notifier.instance.show(StringDecoder.decode("2094D4D844145F5789CEE3041046D08BFB1B094742D58AA301"), table[0]);
        }

        if (this.flag) {
            Service.getInstance().send((short) table[5], (byte) table[0]);
            this.flag = (table[0] != 0);
            this.startTimer();
        }
    }

    /**
     * Linear scan that skips null entries and returns the first match, or null if none matches.
     */
    private static Entry find(int i) {
        for (int j = table[0]; j < Tables.getBank().entries.length; j++) {
            Entry e = Tables.getBank().entries[j];
            if (e != null) {
                if (e.data.id == i) {
                    return e;
                }
            }
        }

        return null;
    }

    public static void initClass() {
        initTable();
    }

    public static void clears() {}
}
