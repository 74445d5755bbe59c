package codec2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.codec2.CodecTable;

import java.io.DataInputStream;
import java.io.InputStream;

import org.junit.Test;

public class Codec2ReaderTest {

    /** Job 20 (second copy): rows from level 201, bounds of the first group, and the loader by name. */
    @Test
    public void readsFramesRowsAndBounds() throws Exception {
        InputStream in = Codec2ReaderTest.class.getResourceAsStream("/frames.bin");
        byte[] bytes = new byte[in.available()];
        new DataInputStream(in).readFully(bytes);
        Codec2Reader r = new Codec2Reader();
        // Sequences are collected only from format version 201.
        r.formatVersion = 201;
        r.parse(bytes);
        assertEquals(40, r.entries[1].regionX);
        assertArrayEquals(new short[] {50, 20}, new short[] {r.values[0].values[1], r.values[0].offsets[1]});
        assertEquals(90, r.tableWidth);
        assertEquals(60, r.tableHeight);
        assertArrayEquals(new short[] {5, 6}, r.sequences[0]);
        assertArrayEquals(new short[] {7}, r.sequences[2]);
        assertNull(r.sequences[1]);
        CodecTable t = new CodecTable();
        t.load("frames.bin");
        assertEquals(90, t.widthX);
        assertEquals(60, t.widthY);
        assertEquals(5, t.offsets.length);
    }

    /** The version byte: unsigned bytes for version 1, shorts otherwise. */
    @Test
    public void versionByteChoosesBytesOrShorts() {
        // Same layout as the byte-form table in CodecTablesTest, but it ends in zeros where that
        // one has 1 and 9. Extras then comes out empty.
        byte[] head = {1, 0, (byte) 200, (byte) 130, 10, 12, 0, 1, 1, 0, 3, 0, 4, 0, 0, 0};
        Codec2Reader one = new Codec2Reader();
        one.parse(head, (byte) 1);
        assertEquals(200, one.entries[0].regionX);
        assertEquals(130, one.entries[0].regionY);
        assertEquals(13, one.boundsWidth);
        assertEquals(16, one.boundsHeight);
        // Bytes 1, 44 form the short 1 * 256 + 44 = 300. Bytes -1, -2 form 0xFFFE, which is -2.
        byte[] wide = {1, 0, 1, 44, -1, -2, 10, 12, 0, 1, 1, 0, 3, 0, 4, 0, 0, 0};
        Codec2Reader two = new Codec2Reader();
        two.parse(wide, (byte) 2);
        assertEquals(300, two.entries[0].regionX);
        assertEquals(-2, two.entries[0].regionY);
        assertArrayEquals(new short[] {3}, two.groups[0].pieceX);
        assertEquals(0, two.extras.length);
    }
}
