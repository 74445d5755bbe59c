package app.codec2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.Emulator;
import app.Fonts;
import app.main.Decoder;

import codec.BinaryBuffer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

/** The hidden strings stay hex (StringDecoder returns them unchanged), so results hold hex. */
public class CodecUtilsTest {

    /**
     * Builds a 4-byte big-endian length followed by present bytes 1, 2, 3 and so on, so the
     * claimed length can exceed the data and stand for a stream that ends short.
     */
    static byte[] lengthPrefixed(int length, int present) {
        byte[] b = new byte[4 + present];
        b[0] = (byte) (length >> 24);
        b[1] = (byte) (length >> 16);
        b[2] = (byte) (length >> 8);
        b[3] = (byte) length;
        for (int i = 0; i < present; i++) {
            // The values wrap as bytes: the byte at index 19999 is (byte) 20000, which is 32.
            b[4 + i] = (byte) (i + 1);
        }
        return b;
    }

    /** Job 21: thousands, durations, date, literal replace, bytes, and the wrapped text record. */
    @Test
    public void formatsAndReads() {
        // Expected values join the digit groups with hex pieces as StringDecoder leaves them.
        // Values below 1000 get none.
        assertEquals("1" + "46" + "234" + "46" + "567", CodecUtils.formatThousands(1234567));
        assertEquals("5" + "46455E" + "6" + "4645" + "10", CodecUtils.formatThousands(5006010));
        assertEquals("1" + "46455E57", CodecUtils.formatThousands(1000));
        assertEquals("0", CodecUtils.formatThousands(0));
        assertEquals("999", CodecUtils.formatThousands(999));

        // The hidden zone name is unknown to the runtime, which then takes GMT.
        assertEquals("14" + "47" + "11" + "47" + "2023 22" + "00", CodecUtils.formatDate(1700000000));

        // ".*" is matched literally. As a regex it would replace the whole input.
        assertEquals("a-b-", CodecUtils.replaceAllOf("a.*b.*", ".*", "-"));

        BinaryBuffer message = new BinaryBuffer((byte) 1, lengthPrefixed(3, 3));
        assertArrayEquals(new byte[] {1, 2, 3}, CodecUtils.readMessageBytes(message));

        // screenWidth is static and shared, so it is saved here and set back at the end.
        Emulator.setUp();
        int width = Decoder.screenWidth;
        Decoder.screenWidth = 120;
        String text = "one two three four five six seven eight nine ten";
        CodecUtils record = new CodecUtils((short) 4, (byte) 2, text, text, null, null, (short) 0, null);
        assertTrue(record.parts.length > 1);
        for (int i = 0; i < record.parts.length; i++) {
            // With a screen width of 120, every wrapped part must fit in 100 pixels of the main
            // font.
            assertTrue(record.parts[i], Fonts.main.getWidth(record.parts[i]) <= 100);
        }
        assertTrue(record.labels.length > 1);
        assertEquals(2, record.mode);
        Decoder.screenWidth = width;
    }

    @Test
    public void durationFormsAndEdges() {
        assertEquals("under a minute is one", "1" + "181D", CodecUtils.formatDurationMinutes(30));
        assertEquals("60" + "181D", CodecUtils.formatDurationMinutes(3600));
        // 3700 s is 61 min 40 s: 1 hour and 1 minute, with seconds dropped. 90000 s is 25 hours,
        // so 1 day and 1 hour.
        assertEquals("1" + "00" + "1" + "4F", CodecUtils.formatDurationMinutes(3700));
        assertEquals("24" + "00" + "0" + "4F", CodecUtils.formatDurationMinutes(86400));
        assertEquals("1" + "0C" + "1" + "00", CodecUtils.formatDurationMinutes(90000));
        // 125 s is 2 min 5 s. At 3661 s the hour form takes over and the second is dropped.
        assertEquals("58" + "2" + "52" + "58" + "5", CodecUtils.formatDurationSeconds(125));
        assertEquals("10" + "52" + "58" + "0", CodecUtils.formatDurationSeconds(600));
        assertEquals("1" + "00" + "1" + "4F", CodecUtils.formatDurationSeconds(3661));
    }

    @Test
    public void streamThatEndsShortGivesNull() {
        // A claimed length longer than the data, or a negative one, gives null rather than a
        // partial array.
        assertNull(CodecUtils.readBytes(new DataInputStream(new ByteArrayInputStream(lengthPrefixed(5, 3)))));
        assertNull(CodecUtils.readBytes(new DataInputStream(new ByteArrayInputStream(lengthPrefixed(-1, 0)))));
        assertNull(CodecUtils.readBytes(new DataInputStream(new ByteArrayInputStream(lengthPrefixed(20000, 10000)))));
        byte[] grown = CodecUtils.readBytes(new DataInputStream(new ByteArrayInputStream(lengthPrefixed(20000, 20000))));
        assertEquals(20000, grown.length);
        assertEquals((byte) 20000, grown[19999]);
    }
}
