package app.codec;

import app.codec2.Static;
import app.StringDecoder;

import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

import app.Slot;

import javax.microedition.rms.RecordStore;

public final class RecordStorage {

    private static int[] constants;

    static {
        // The constants table must be filled here, before any method or constructor indexes it.
        Static.regClass(74);
        initClass();
    }

    public Slot[] slots;

    public static void clears() {
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = 3;
        constants[1] = 1;
        constants[2] = 17;
        constants[3] = 2;
        constants[4] = 14;
        constants[5] = 0;
        constants[6] = -1;
    }

    public static void initClass() {
        initConstants();
    }

    public RecordStorage() {
    }

    /**
     * Allocates the slot array; its size depends on the given category.
     */
    public RecordStorage(int categoriesCount) {
        // Categories 0, 1, 2 and 3 get 3, 17, 14 and 2 slots; any other value leaves slots null.
        if (categoriesCount == constants[5]) {
            this.slots = new Slot[constants[0]];
        }
        if (categoriesCount == constants[1]) {
            this.slots = new Slot[constants[2]];
        }
        if (categoriesCount == constants[3]) {
            this.slots = new Slot[constants[4]];
        }
        if (categoriesCount == constants[0]) {
            this.slots = new Slot[constants[3]];
        }
    }

    /**
     * Deletes the named record store.
     *
     * @param name record store name
     */
    public static void deleteRecordStore(String name) {
        // With no store at all the listing is null, and there is nothing to delete.
        if (RecordStore.listRecordStores() == null) {
            return;
        }
        int i = constants[5];
        while (i < RecordStore.listRecordStores().length) {
            if (name != null && name.equals(RecordStore.listRecordStores()[i])) {
                try {
                    RecordStore.deleteRecordStore(name);
                } catch (RecordStoreNotFoundException e1) {
                    e1.printStackTrace();
                } catch (RecordStoreException e1) {
                    e1.printStackTrace();
                }
                break;
            }
            ++i;
        }
    }

    /**
     * Saves the string as the only record in the named store.
     *
     * @param storageName name of the store
     * @param value string to save
     */
    public static void writeString(String storageName, String value) {
        try {
            // A null value or an unsupported encoding ends up in the catch, and nothing is saved.
            RecordStorage.writeRecord(storageName, value.getBytes(StringDecoder.decode("3D21284A08")));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Gets a string from a record.
     *
     * @param storageName Record store name
     * @return the stored string, or null if it could not be read
     */
    public static String readString(String storageName) {
        byte[] res = RecordStorage.readRecord(storageName);
        if (res == null) {
            return null;
        }
        try {
            // This must be the same encoding as in writeString; if it cannot be used, the platform
            // default encoding is the fallback.
            return new String(res, StringDecoder.decode("3D21284A08"));
        } catch (Exception e1) {
            return new String(res);
        }
    }

    /**
     * Save the byte as the only record in the named store.
     *
     * @param storageName name of the store
     * @param value byte value to save
     */
    public static void writeByte(String storageName, int value) {
        try {
            byte[] bb = new byte[constants[1]];
            // Only the low 8 bits are kept, so 300 is stored as 44.
            bb[constants[5]] = (byte) value;
            RecordStorage.writeRecord(storageName, bb);
        } catch (Exception e1) {
        }
    }

    /**
     * Gets the byte from a record.
     *
     * @param storageName Record store name
     * @return the first stored byte, or -1 if it could not be read
     */
    public static int readFirstByte(String storageName) {
        byte res[] = RecordStorage.readRecord(storageName);
        if (res == null) {
            return constants[6];
        }
        // The byte comes back signed, from -128 to 127, so a stored 0xFF also reads as -1.
        return res[constants[5]];
    }

    /**
     * Saves the bytes to a record store, replacing the first record if one exists.
     *
     * @param storeName name of the store
     * @param bytes data to save
     */
    public static void writeRecord(String storeName, byte[] bytes) {
        try {
            new StringBuffer(StringDecoder.decode("1B14180210465C4348")).append(storeName).append(StringDecoder.decode("48190B09440911")).append(bytes.length);
            Debug.log();
            // The store name is prefixed here and in readRecord; both must use the same prefix to
            // find the same store.
            javax.microedition.rms.RecordStore record = RecordStore.openRecordStore(StringDecoder.decode("1E1F").concat(String.valueOf(storeName)), true);
            // A store that already has records gets record 1 overwritten, so each store keeps a
            // single value.
            try {
                if (record.getNumRecords() > 0) {
                    record.setRecord(constants[1], bytes, constants[5], bytes.length);
                } else {
                    record.addRecord(bytes, constants[5], bytes.length);
                }
            } finally {
                record.closeRecordStore();
            }
        } catch (Exception e1) {
            Debug.log();
        }
    }

    /**
     * Gets the full content of the first record of a store.
     *
     * @param storeName Record store name
     * @return the record bytes, or null if they could not be read
     */
    public static byte[] readRecord(String storeName) {
        try {
            // Opens with createIfNecessary false, so reading a missing store throws and returns
            // null instead of creating an empty store.
            javax.microedition.rms.RecordStore record = RecordStore.openRecordStore(StringDecoder.decode("1E1F").concat(String.valueOf(storeName)), constants[5] != 0);
            // Record IDs start at 1, so this is the first record that writeRecord stores or
            // replaces.
            byte[] b;
            try {
                b = record.getRecord(constants[1]);
            } finally {
                record.closeRecordStore();
            }
            new StringBuffer(StringDecoder.decode("041A0F0310465C4348")).append(storeName).append(StringDecoder.decode("48190B09440911")).append(b.length);
            Debug.log();
            return b;
        } catch (Exception e1) {
            Debug.log();
        }
        return null;
    }

    /**
     * Deletes all record stores.
     */
    public static void deleteAllRecordStores() {
        Debug.log();
        try {
            String[] recordStoreNames = RecordStore.listRecordStores();
            // A null listing means there is nothing to delete.
            if (recordStoreNames == null) {
                return;
            }
            int i = constants[5];
            while (i < recordStoreNames.length) {
                if (recordStoreNames[i] != null) {
                    new StringBuffer(StringDecoder.decode("06140302100911")).append(recordStoreNames[i]);
                    Debug.log();
                    RecordStore.deleteRecordStore(recordStoreNames[i]);
                }
                ++i;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
