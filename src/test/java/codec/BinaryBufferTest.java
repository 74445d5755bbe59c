package codec;

import static org.junit.Assert.*;

import java.io.EOFException;

import org.junit.Test;

public class BinaryBufferTest {

    /** Job 23: a typed message written is read back the same; reading past its end throws EOF. */
    @Test
    public void writtenMessageReadsBack() throws Exception {
        BinaryBuffer out = new BinaryBuffer((byte) -27);
        out.getDataOut().writeUTF("host");
        out.getDataOut().writeInt(7777);
        out.getDataOut().writeByte(1);
        // The streams are closed before the bytes are taken from the buffer.
        out.closeStreams();
        BinaryBuffer in = new BinaryBuffer(out.type, out.toByteArray());
        assertEquals(-27, in.type);
        assertEquals("host", in.getDataIn().readUTF());
        assertEquals(7777, in.readInt());
        assertEquals(1, in.getDataIn().readByte());
        try {
            // All bytes have been consumed, so a further read must throw EOFException.
            in.readInt();
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof EOFException);
        }
    }
}
