/*
 * Wraps in-memory byte streams for either writing or reading binary data. The one-byte constructor
 * opens a data writer over a growing byte buffer, whose starting size is set once when the class
 * loads, and toBytes returns what was written. The two-argument constructor opens a data reader
 * over a given array, which readInt consumes. closeStreams closes whichever of the two streams
 * exists.
 */
package app.codec2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class StreamBuffer {
    public byte pendingByte;
    private ByteArrayInputStream input;
    private ByteArrayOutputStream output = null;
    private DataOutputStream dataOut;
    private DataInputStream dataIn;

    // Single slot holding the initial size of the output buffer.
    private static int[] capacity;

	
    static {
		Static.regClass(19);
        // capacity must be filled before the writing constructor reads capacity[0]; the static
        // initializer runs this before any instance is built.
        initClass();
    }

    public static void clears() {
    }
    
    /**
     * Reads four bytes as one big-endian int and needs the array constructor. Any failure, such as
     * running out of bytes, is rethrown unchanged.
     */
    public final int readInt() {
        try {
            int i = dataIn.readInt();
            return i;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    
    public final DataInputStream getDataIn() {
        return dataIn;
    }
    
    /**
     * IOException from either close is ignored.
     */
    public final void closeStreams() {
        try {
            if (dataIn != null) {
                dataIn.close();
            }
            if (dataOut != null) {
                dataOut.close();
            }
        } catch (IOException e) {
        }
    }
    
    private static void initCapacity() {
        int mask = (0x77f7 & ~0x6);
        capacity = new int[1];
        capacity[0] = -((0x73fb & ~0x9)) & mask;
    }

    /**
     * Needs the one-byte constructor; the other constructors leave output null.
     */
    public final byte[] toBytes() {
        return output.toByteArray();
    }

    /**
     * Initializes class initial state.
     */
    public static void initClass() {
        initCapacity();
    }

    public StreamBuffer(byte pendingByte) {
        this.input = null;
        this.dataIn = null;
        this.pendingByte = pendingByte;
        this.output = new ByteArrayOutputStream(capacity[0]);
        this.dataOut = new DataOutputStream(this.output);
    }
    
    /**
     * Read mode only: dataOut stays null, so getDataOut returns null.
     */
    public StreamBuffer(byte pendingByte, byte[] fromArray) {
        this.input = null;
        this.dataIn = null;
        this.pendingByte = pendingByte;
        this.input = new ByteArrayInputStream(fromArray);
        this.dataIn = new DataInputStream(this.input);
    }
    public final DataOutputStream getDataOut() {
        return dataOut;
    }

    public StreamBuffer() {
        this.input = null;
        this.dataIn = null;
    }

    // Rethrows any throwable unchecked, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
