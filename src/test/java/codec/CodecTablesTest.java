package codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class CodecTablesTest {

    static byte[] frames() throws Exception {
        InputStream in = CodecTablesTest.class.getResourceAsStream("/frames.bin");
        // available() sizes the array, and readFully throws EOFException if fewer bytes arrive.
        byte[] b = new byte[in.available()];
        new java.io.DataInputStream(in).readFully(b);
        return b;
    }

    /** Job 20: the shipped table loads by name into entries, groups, bounds and codes. */
    @Test
    public void resourceLoadsByName() {
        IndexTableReader t = new IndexTableReader();
        t.load("frames.bin");
        assertEquals(2, t.entries.length);
        assertEquals(40, t.entries[1].width);
        assertArrayEquals(new short[] {0, 50}, t.groups[0].ids);
        // Ranges are signed shorts, so -5 survives as read.
        assertArrayEquals(new short[] {100, -5}, new short[] {t.groups[1].ids[1], t.groups[1].ranges[0]});
        assertEquals("bounds of the first group only", 90, t.spanX);
        assertEquals(60, t.spanY);
        assertEquals(5, t.extras.length);
    }

    /** From level 201 a marker code below zero closes the collected run into its row. */
    @Test
    public void markersCloseAnimationRows() throws Exception {
        CodecTables t = new CodecTables();
        t.level = 201;
        t.read(frames());
        assertArrayEquals(new short[] {5, 6}, t.rows[0]);
        assertArrayEquals(new short[] {7}, t.rows[2]);
        assertNull(t.rows[1]);
        // The marker code stays in ids even though it also closes a row.
        assertEquals(-502, t.ids[4]);
        assertEquals(90, t.spanX);
        assertEquals(60, t.spanY);
        // At the default level the codes are plain: no rows, and all five ids kept.
        CodecTables old = new CodecTables();
        old.read(frames());
        assertNull("below 201 the codes are plain", old.rows[0]);
        assertEquals(5, old.ids.length);
    }

    /** The version byte: unsigned bytes for version 1, shorts otherwise; a short stream keeps what was read. */
    @Test
    public void versionByteChoosesBytesOrShorts() throws Exception {
        CodecTables one = new CodecTables();
        // Version 1 reads these fields as unsigned bytes, so 200 and 130 do not turn into -56 and
        // -126.
        one.read(table(true), (byte) 1);
        assertEquals(200, one.encoders[0].mode);
        assertEquals(130, one.encoders[0].span);
        assertEquals(13, one.spanX);
        assertEquals(16, one.spanY);
        assertEquals(1, one.codes.length);
        CodecTables two = new CodecTables();
        two.read(table(false), (byte) 2);
        assertEquals(300, two.encoders[0].mode);
        // With shorts, -2 keeps its sign.
        assertEquals(-2, two.encoders[0].span);
        assertArrayEquals(new short[] {3}, two.tables[0].keys);
        CodecTables cut = new CodecTables();
        // Twelve bytes hold the entries but not the groups. The entries are kept and groups stays
        // null.
        cut.read(java.util.Arrays.copyOf(frames(), 12));
        assertEquals(2, cut.entries.length);
        assertNull(cut.groups);
    }

    /**
     * A one-entry table. Only the two fields after the first two bytes change width with the
     * version; all later bytes are the same in both.
     */
    private static byte[] table(boolean bytes) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        out.writeByte(1);
        out.writeByte(0);
        if (bytes) {
            out.writeByte(200);
            out.writeByte(130);
        } else {
            out.writeShort(300);
            out.writeShort(-2);
        }
        out.writeByte(10);
        out.writeByte(12);
        out.writeShort(1);
        out.writeByte(1);
        out.writeShort(3);
        out.writeShort(4);
        out.writeByte(0);
        out.writeShort(1);
        out.writeShort(9);
        return b.toByteArray();
    }
}
