package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.Emulator;
import app.codec2.RecordStoreUtil;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class RecordStorageTest {

    @Before
    public void setUp() {
        Emulator.setUp();
        RecordStorage.deleteAllRecordStores();
    }

    @Test
    public void bytesAndRecordsAreReadBackByName() {
        // Only the low byte is kept: 300 & 255 = 44.
        RecordStorage.writeByte("flag", 300);
        RecordStorage.writeRecord("data", new byte[] {1, 2, 3});
        assertEquals(44, RecordStorage.readFirstByte("flag"));
        assertArrayEquals(new byte[] {1, 2, 3}, RecordStorage.readRecord("data"));
        // The string is read with the platform encoding, as the hidden charset name is rejected.
        RecordStorage.writeRecord("text", "hello".getBytes());
        assertEquals("hello", RecordStorage.readString("text"));
    }

    @Test
    public void missingStoreReadsAsMinusOneOrNull() {
        assertEquals(-1, RecordStorage.readFirstByte("none"));
        assertNull(RecordStorage.readRecord("none"));
        assertNull(RecordStorage.readString("none"));
        // Reads of a missing store create nothing, so no stores are listed.
        assertEquals(0, RecordStore.listRecordStores() == null ? 0 : RecordStore.listRecordStores().length);
    }

    @Test
    public void firstRecordIsReplacedNotAppended() throws Exception {
        RecordStorage.writeRecord("data", new byte[] {1, 2});
        RecordStorage.writeByte("data", 7);
        assertEquals(7, RecordStorage.readFirstByte("data"));
        // It is opened by its listed name, since it is the only store present.
        RecordStore store = RecordStore.openRecordStore(RecordStore.listRecordStores()[0], false);
        assertEquals(1, store.getNumRecords());
        store.closeRecordStore();
    }

    @Test
    public void oneStoreOrAllAreDeleted() {
        RecordStorage.writeByte("a", 1);
        // The listed name is taken before "b" exists, so it names the store of "a".
        String listed = RecordStore.listRecordStores()[0];
        RecordStorage.writeByte("b", 2);
        RecordStorage.deleteRecordStore(listed);
        assertEquals(-1, RecordStorage.readFirstByte("a"));
        assertEquals(2, RecordStorage.readFirstByte("b"));
        RecordStorage.deleteAllRecordStores();
        assertEquals(-1, RecordStorage.readFirstByte("b"));
        // Deleting the only store leaves no list to read again; both copies stop at the match.
        RecordStorage.writeByte("c", 3);
        RecordStorage.deleteRecordStore(RecordStore.listRecordStores()[0]);
        // The platform lists no stores as null, not as an empty array.
        assertNull(RecordStore.listRecordStores());
        RecordStorage.writeByte("c", 3);
        RecordStoreUtil.deleteStore(RecordStore.listRecordStores()[0]);
        assertNull(RecordStore.listRecordStores());
        // with no store left, deleting one by name does nothing
        RecordStorage.deleteRecordStore("c");
        RecordStoreUtil.deleteStore("c");
    }
}
