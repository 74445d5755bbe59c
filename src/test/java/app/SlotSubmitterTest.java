package app;

import static org.junit.Assert.*;

import app.codec.TestServer;
import app.main.Decoder;

import codec.BinaryBuffer;

import org.junit.Test;

public class SlotSubmitterTest {

    /** Job 12: each frame it submits the slots, waits 300 ms, sends the closing 0; it stops with a
     *  notice when the next item is full or the first runs short. */
    @Test
    public void submitsPausesAndStops() throws Exception {
        TestServer server = new TestServer();
        Bank.Entry first = new Bank.Entry(new Bank.Item((short) 10), 7);
        Bank.Entry next = new Bank.Entry(new Bank.Item((short) 9), 98);
        // Slot 0 stays null; entries 1 and 2 are the first and the next item.
        Decoder.bank.entries = new Bank.Entry[] {null, first, next};
        Decoder.bank.slots.addElement(first);
        SlotSubmitter submitter = SlotSubmitter.getInstance();
        submitter.enabled = true;
        try {
            server.connect(false, false);
            Emulator.host("update");
            BinaryBuffer m = server.read();
            assertEquals(21, m.type);
            // The first packet is the flag 1 followed by the item's short, 10.
            assertEquals(1, m.getDataIn().readByte());
            assertEquals(10, m.getDataIn().readShort());
            // 200 + 50 ms falls inside the 300 ms pause; the further 100 ms passes it.
            Thread.sleep(200);
            Emulator.host("update");
            Thread.sleep(50);
            assertEquals("nothing sent in the pause", 0, server.in.available());
            Thread.sleep(100);
            Emulator.host("update");
            m = server.read();
            assertEquals(21, m.type);
            assertEquals(0, m.getDataIn().readByte());
            // Raising the next item's running count makes it full, which stops the job on the next
            // frame.
            next.running = 99;
            Thread.sleep(350);
            Emulator.host("update");
            assertFalse(submitter.enabled);
            assertSame(Notifier.instance, Prompt.current);
            Prompt.current = null;
            submitter.enabled = true;
            // A count of 6 against the first entry's 7 is the short case, the second reason to
            // stop.
            first.running = 6;
            Emulator.host("update");
            assertFalse(submitter.enabled);
            assertSame(Notifier.instance, Prompt.current);
            // Stopping sends nothing to the server.
            assertEquals(0, server.in.available());
        } finally {
            server.close();
            // The bank, the submitter and the prompt are shared statics, so they are reset even
            // when an assert fails.
            Decoder.bank.slots.removeAllElements();
            submitter.enabled = false;
            Prompt.current = null;
        }
    }
}
