/*
 * Holds public decoding cursor fields and buffers, plus a shared static index table that class
 * initialization fills before any instance sizes its symbol tables from it.
 */
package app.codec2;

import javax.microedition.lcdui.Image;

public final class CodecTables {
	public int bitPosition;
	public int byteOffset;
	public int length;
	public int keyOffset;
	public short[] dataBuffer;
	public Image tileImage;
	private static int[] indexTable;
	/**
	 * indexTable[0] is 16 after initClass, so each instance starts with 16 null rows.
	 */
	public short[][] symbolTables = new short[CodecTables.indexTable[0]][];
	private Entry[] sections;
	private Group[] blocks;

	static {
		Static.regClass(108);
		// static tables are filled in by initClass
		initClass();
	}

	public static void initClass() {
		indexTable = new int[] {16, 0, 201, 500, 1, -1, 4, 2, 7};
	}
}
