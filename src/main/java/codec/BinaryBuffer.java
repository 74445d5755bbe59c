/*
 * Wraps an in-memory byte stream for either reading or writing binary data, tagged with a
 * caller-chosen type byte. The constructor picks the mode: the type-only form sets up a growable
 * output buffer, and the form taking a byte array sets up a reader over it. Callers then use the
 * data streams or readInt, and call closeStreams when done.
 */
package codec;

import app.codec2.Static;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class BinaryBuffer {
    private ByteArrayInputStream input;
    private DataInputStream dataIn;
    private ByteArrayOutputStream output = null;
    private DataOutputStream dataOut = null;
    /**
     * One-element array holding the starting output buffer size, 1024, set in the static block
     * before any instance exists.
     */
    private static int[] capacity;
    public byte type;

    static {
        Static.regClass(19);
        initClass();
    }

    public BinaryBuffer() {
        this.input = null;
        this.dataIn = null;
    }

    public BinaryBuffer(byte type) {
        super();
        this.input = null;
        this.dataIn = null;
        this.type = type;
        this.output = new ByteArrayOutputStream(BinaryBuffer.capacity[0]);
        this.dataOut = new DataOutputStream(this.output);
    }

    /**
     * Read mode: the output fields stay null, so toByteArray and getDataOut are meant for
     * write-mode instances only.
     */
    public BinaryBuffer(byte type, byte[] data) {
        super();
        this.input = null;
        this.dataIn = null;
        this.type = type;
        this.input = new ByteArrayInputStream(data);
        this.dataIn = new DataInputStream(this.input);
    }

    public static void clears() {
    }

    /**
     * Reads four big-endian bytes; an EOFException from a short buffer escapes through rethrow
     * without being declared.
     */
    public final int readInt() {
        try {
            return this.dataIn.readInt();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void initClass() {
        BinaryBuffer.initCapacity();
    }

    public final DataInputStream getDataIn() {
        return this.dataIn;
    }

    private static void initCapacity() {
        BinaryBuffer.capacity = new int[1];
        BinaryBuffer.capacity[0] = 1024;
    }

    public final DataOutputStream getDataOut() {
        return this.dataOut;
    }

    public final byte[] toByteArray() {
        return this.output.toByteArray();
    }

    /**
     * Closes whichever streams exist; an IOException ends the method quietly.
     */
    public final void closeStreams() {
        try {
            if (this.dataIn != null) {
                this.dataIn.close();
            }
            if (this.dataOut == null) {
                return;
            }
            this.dataOut.close();
        } catch (IOException e) {
            return;
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
