package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.codec.RecordStorage;

import org.junit.Test;

public class EntryTest {

    @Test
    public void sourceListIsSavedAndLoadedBack() {
        Emulator.setUp();
        RecordStorage.deleteAllRecordStores();
        Entry.entries.removeAllElements();
        // The negative byte -5 checks that signed keys survive the round trip.
        Entry.entries.addElement(new Entry("hills", (byte) 2));
        Entry.entries.addElement(new Entry("sea", (byte) -5));
        Entry.save();
        // The stored bytes are kept to compare against after a reload.
        byte[] saved = RecordStorage.readRecord(StringDecoder.decode("21180F0055675E451A160B"));
        Entry.entries.removeAllElements();
        Entry.load();
        assertEquals(2, Entry.entries.size());
        assertEquals("sea", ((Entry) Entry.entries.elementAt(1)).text);
        Entry.save();
        // Loading and saving again must produce exactly the same record.
        assertArrayEquals(saved, RecordStorage.readRecord(StringDecoder.decode("21180F0055675E451A160B")));
    }
}
