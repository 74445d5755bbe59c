/*
 * Stores small values in the device record store, one named store per key holding a single record.
 * Writes go through writeRecord, which opens or creates the prefixed store and sets or adds record
 * 1. Reads go through readRecord, which opens without creating and returns record 1, or null on
 * any failure. The string and byte helpers convert values to and from bytes around these two, and
 * every member reads the constants table filled by the static initializer.
 */
package app.codec2;

import app.Slot;
import app.StringDecoder;
import app.codec.Debug;

import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

import javax.microedition.rms.RecordStore;

public final class RecordStoreUtil
{
	private static int[] constants;
	public Slot[] slots;
	/**
	 * Sizes slots from kind using the table: kind 0 gives 3, 1 gives 17, 2 gives 14 and 3 gives 2,
	 * while any other kind leaves slots null.
	 */
	public RecordStoreUtil(int kind) {
		if (kind == 0) this.slots = new Slot[constants[0]];
		if (kind == constants[1]) this.slots = new Slot[constants[2]];
		if (kind == constants[3]) this.slots = new Slot[constants[4]];
		if (kind == constants[0]) this.slots = new Slot[constants[3]];
	}
	public static void deleteStore(String name) {
		// With no store at all the listing is null, and there is nothing to delete.
		if (RecordStore.listRecordStores() == null) return;
		for (int i = constants[5]; i < RecordStore.listRecordStores().length; ++i) {
			String storeName = RecordStore.listRecordStores()[i];
			if (storeName == null || !storeName.equals(name)) continue;
			try {
				RecordStore.deleteRecordStore(name);
			} catch (RecordStoreNotFoundException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
			// Stops after the first matching name, and deletion errors are only printed.
			break;
		}
	}
	public static String readString(String name) {
		byte[] data;
		if ((data = RecordStoreUtil.readRecord(name)) == null) return null;
		try {
			return new String(data, StringDecoder.decode("3D21284A08"));
		} catch (Exception e) {
			// Falls back to the platform default encoding when the named one cannot be used.
			return new String(data);
		}
	}
	public static void writeRecord(String name, byte[] data) {
		try {
			StringBuffer message;
			(message = new StringBuffer(StringDecoder.decode("1B14180210465C4348"))).append(name);
			message.append(StringDecoder.decode("48190B09440911"));
			message.append(data.length);
			Debug.log();
			// Passing true lets the first write of a name create its store, using the same name
			// prefix that readRecord opens.
			javax.microedition.rms.RecordStore store = RecordStore.openRecordStore(StringDecoder.decode("1E1F").concat(String.valueOf(name)), constants[1] != 0);
			// The value is kept as the first record; overwrite it if the store already has one.
			try {
				if (store.getNumRecords() > 0) {
					// Record ID 1 is the first ID a fresh store assigns, so the update and add
					// branches both address the same record.
					store.setRecord(constants[1], data, constants[5], data.length);
				} else {
					store.addRecord(data, constants[5], data.length);
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			// Any failure, including a null data array, is logged and swallowed, so callers cannot
			// tell that nothing was written.
			Debug.log();
		}
	}
	public static void deleteAllStores() {
		Debug.log();
		try {
			String[] names;
			if ((names = RecordStore.listRecordStores()) == null) return;
			for (int i = constants[5]; i < names.length; ++i) {
				if (names[i] != null) {
					new StringBuffer(StringDecoder.decode("06140302100911")).append(names[i]);
					Debug.log();
					// Deletes every listed store, not only ones this class made, and the first
					// exception ends the loop through the outer catch.
					RecordStore.deleteRecordStore(names[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void writeString(String name, String value) {
		try {
			// A null value or an unusable encoding throws here and is printed, and nothing is
			// stored.
			RecordStoreUtil.writeRecord(name, value.getBytes(StringDecoder.decode("3D21284A08")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static void initConstants(){
		// Must run before any other member is used; the static block calls it through initClass.
		constants = new int[7];
		constants[0] = 3;
		constants[1] = 1;
		constants[2] = 17;
		constants[3] = 2;
		constants[4] = 14;
		constants[5] = 0;
		constants[6] = -1;
	}
	public static int readByte(String name){
		byte[] data;
		// -1 means nothing could be read, and a stored byte is sign-extended, so 200 reads back as
		// -56.
		if ((data = RecordStoreUtil.readRecord(name)) == null) return constants[6];
		return data[constants[5]];
	}
	public static void initClass(){
		RecordStoreUtil.initConstants();
	}
	public static void writeByte(String name, int value){
	try {
		byte[] data;
		(data = new byte[constants[1]])[constants[5]] = (byte)value;
		RecordStoreUtil.writeRecord(name, data);
	} catch (Exception e) {
	}
	}
	public static byte[] readRecord(String name){
	try {
		// Passing false means a missing store throws, and a missing record 1 throws in getRecord,
		// and both cases end in the null return.
		javax.microedition.rms.RecordStore store = RecordStore.openRecordStore(StringDecoder.decode("1E1F").concat(String.valueOf(name)), constants[5] != 0);
		byte[] record;
		try {
			record = store.getRecord(constants[1]);
		} finally {
			store.closeRecordStore();
		}
		StringBuffer message;
		(message = new StringBuffer(StringDecoder.decode("041A0F0310465C4348"))).append(name);
		message.append(StringDecoder.decode("48190B09440911"));
		message.append(record.length);
		Debug.log();
		return record;
	} catch (Exception e) {
		Debug.log();
	}
	return null;
	}
	public RecordStoreUtil() {
	}
	static {
	Static.regClass(74);
	// Fills the constants table as the class loads, before any static method can use it.
	initClass();
	}
	public static void clears() {
	}
}
